/*
 * Wraps a level, a block position and the current state of a DecoBlock so component logic can read
 * and write named block-state properties through the block's spec. Names may carry an "embrujo:"
 * prefix, which is dropped before lookup. Reads fall back to a default when the property is
 * absent. Writes coerce the value to the property's type and replace the cached state. The class
 * also converts block-local coordinates by the block's facing, finds the multiblock anchor and
 * tests for night.
 */
package com.pelvarel.decoween.logic;

import com.pelvarel.decoween.block.BlockSpec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.Geo;
import com.pelvarel.decoween.block.Multi;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Contexto común de un componente: nivel, posición, bloque y lectura de props. */
public final class Ctx {
    public final Level level;
    public final BlockPos pos;
    public final DecoBlock block;
    /**
     * Not final: set and setAll replace it, so later reads on this Ctx see the written value.
     */
    public BlockState state;

    public Ctx(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        // Throws ClassCastException if the block is not a DecoBlock; at checks this first and
        // returns null instead.
        this.block = (DecoBlock) state.getBlock();
    }

    public static Ctx at(Level level, BlockPos pos, Block expected) {
        BlockState s = level.getBlockState(pos);
        if (!s.is(expected) || !(s.getBlock() instanceof DecoBlock)) return null;
        return new Ctx(level, pos, s);
    }

    /**
     * Re-reads the world at the same position and returns null if an earlier step replaced or
     * removed the block.
     */
    public Ctx refresh() { return at(level, pos, block); }

    public Direction facing() { return Geo.facing(state); }

    /** Coordenada local → mundo, rotada con el bloque. */
    public Vec3 world(double lx, double ly, double lz) { return Geo.toWorld(pos, facing(), lx, ly, lz); }

    public Vec3 world(double[] local) { return Geo.toWorld(pos, facing(), local); }

    /** Identificador de dimensión y posición del bloque. */
    public String key() { return key(level, pos); }

    public static String key(Level level, BlockPos pos) {
        // Gives, for example, "minecraft:overworld|10,64,-3".
        return level.dimension().location() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    private static String shortName(String component) {
        // 8 is the length of "embrujo:", so "embrujo:flames" becomes "flames"; other names pass
        // unchanged.
        return component.startsWith("embrujo:") ? component.substring(8) : component;
    }

    private BlockSpec.Prop prop(String name) { return block.spec.prop(shortName(name)); }

    public boolean has(String name) {
        BlockSpec.Prop p = prop(name);
        return p != null && state.hasProperty(p.property);
    }

    public Object get(String name, Object def) {
        BlockSpec.Prop p = prop(name);
        if (p == null || !state.hasProperty(p.property)) return def;
        return state.getValue(p.property);
    }

    public int getInt(String name, int def) {
        Object v = get(name, def);
        // A Boolean reads as 1 or 0; any other type, such as an enum value, yields def.
        return v instanceof Integer i ? i : (v instanceof Boolean b ? (b ? 1 : 0) : def);
    }

    public boolean getBool(String name, boolean def) {
        Object v = get(name, def);
        return v instanceof Boolean b ? b : (v instanceof Integer i ? i != 0 : def);
    }

    /**
     * A Boolean property is recognised by the type of p.first. Numbers become true when non-zero,
     * and any other value becomes false. For other properties, 2.7 becomes 2 and true becomes 1;
     * other values pass unchanged.
     */
    private Object coerce(BlockSpec.Prop p, Object value) {
        if (p.first instanceof Boolean) {
            if (value instanceof Boolean b) return b;
            return value instanceof Number n && n.intValue() != 0;
        }
        if (value instanceof Number n) return n.intValue();
        if (value instanceof Boolean b) return b ? 1 : 0;
        return value;
    }

    public void set(String name, Object value) {
        BlockSpec.Prop p = prop(name);
        if (p == null || !state.hasProperty(p.property)) return;
        Object v = coerce(p, value);
        // Skips the world write when the value is unchanged, so no needless block update fires.
        if (v.equals(state.getValue(p.property))) return;
        state = DecoBlock.with(state, p.property, v);
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    /** Escribe en todas las partes del multibloque. */
    public void setAll(String name, Object value) {
        BlockSpec.Prop p = prop(name);
        if (p == null || !state.hasProperty(p.property)) return;
        Multi.setAll(level, pos, p.property, coerce(p, value));
        // Multi.setAll wrote this position too, so the cached state is re-read rather than built
        // locally.
        state = level.getBlockState(pos);
    }

    /** Contexto de la pieza ancla del multibloque, o este mismo si no se encuentra. */
    public Ctx anchor() {
        BlockPos a = Multi.anchor(block, pos, state);
        // Falls back to this Ctx when the anchor position no longer holds the same block.
        if (a.equals(pos)) return this;
        Ctx c = at(level, a, block);
        return c != null ? c : this;
    }

    public boolean isAnchor() { return Multi.part(block, state) == 0; }

    public static boolean isNight(Level level) {
        // A day is 24000 ticks; night is strictly between 12500 and 23500, so 18000 counts and
        // 12500 does not.
        long t = level.getDayTime() % 24000;
        return t > 12500 && t < 23500;
    }

    public boolean night() { return isNight(level); }

    /**
     * Uniform in [min, max).
     */
    public double rand(double min, double max) { return min + level.random.nextDouble() * (max - min); }
}
