package com.pelvarel.decoween.block;

import com.pelvarel.decoween.logic.Fx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Bloques multi-pieza. Parte 0 = ancla. Las demás celdas son el mismo DecoBlock con la
 * propiedad de parte del spec: sin BlockEntity propio, así que todo comportamiento por
 * parte se despacha con la parte leída del estado.
 */
public final class Multi {
    private Multi() {}

    /**
     * The part index comes from the spec's part property. It is 0 (the anchor) when the spec has
     * no such property or the state lacks it.
     */
    public static int part(DecoBlock block, BlockState state) {
        return block.spec.partProperty != null && state.hasProperty(block.spec.partProperty)
                ? state.getValue(block.spec.partProperty) : 0;
    }

    /** Celda ancla de la estructura a la que pertenece el estado en {@code pos}. */
    public static BlockPos anchor(DecoBlock block, BlockPos pos, BlockState state) {
        // This subtracts the part's rotated offset, so the result is right only if the state's
        // facing matches the structure's facing. k must be a valid index into spec.cells.
        int k = part(block, state);
        if (k == 0 || block.spec.cells.isEmpty()) return pos;
        BlockPos rel = Geo.cell(BlockPos.ZERO, block.spec.cells.get(k), Geo.facing(state));
        return pos.subtract(rel);
    }

    /** Celdas absolutas de la estructura ancla, en orden de parte. */
    public static List<BlockPos> positions(DecoBlock block, BlockPos anchor, Direction facing) {
        // Entry k is the cell of part k, and removeStructure and setAll rely on that order.
        List<BlockPos> out = new ArrayList<>();
        for (int[] c : block.spec.cells) out.add(Geo.cell(anchor, c, facing));
        return out;
    }

    /** Coloca las partes extra de una estructura recién puesta (la ancla ya lo está). */
    public static void placeParts(DecoBlock block, Level level, BlockPos anchor, BlockState state) {
        Direction facing = Geo.facing(state);
        // The loop starts at 1 because the caller has already placed the anchor. partProperty must
        // exist whenever cells has more than one entry. UPDATE_ALL updates neighbours and sends the
        // change to clients.
        for (int k = 1; k < block.spec.cells.size(); k++) {
            BlockPos p = Geo.cell(anchor, block.spec.cells.get(k), facing);
            level.setBlock(p, state.setValue(block.spec.partProperty, k), Block.UPDATE_ALL);
            // solo las celdas a ras de suelo levantan polvo
            if (!level.isClientSide && p.getY() == anchor.getY()) {
                Fx.spawn(level, "dust_puff", p.getX() + .5, p.getY() + .2, p.getZ() + .5, null);
            }
        }
        // polvo y sonido en el ancla
        if (!level.isClientSide) {
            Fx.spawn(level, "dust_puff", anchor.getX() + .5, anchor.getY() + .2, anchor.getZ() + .5, null);
            Fx.sound(level, "dig.stone", anchor.getX() + .5, anchor.getY() + .5, anchor.getZ() + .5, 1f, 0.6f);
        }
    }

    /** Al romper una parte, el resto de la estructura desaparece. */
    static void removeStructure(DecoBlock block, Level level, BlockPos pos, BlockState state) {
        // Only the server removes parts, and clients see the result through the block updates.
        if (level.isClientSide) return;
        Direction facing = Geo.facing(state);
        BlockPos anchor = anchor(block, pos, state);
        List<BlockPos> all = positions(block, anchor, facing);
        for (int k = 0; k < all.size(); k++) {
            BlockPos p = all.get(k);
            // The broken cell itself is left to the normal break.
            if (p.equals(pos)) continue;
            BlockState s = level.getBlockState(p);
            // A cell is cleared only if it still holds this block with the same part index and
            // facing, so other blocks standing in a lost part's cell survive.
            if (s.is(block) && part(block, s) == k && Geo.facing(s) == facing)
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /** Escribe una propiedad en todas las partes de la estructura. */
    public static void setAll(Level level, BlockPos pos, Property<?> prop, Object value) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof DecoBlock block) || !state.hasProperty(prop)) return;
        // A single-part block writes only pos.
        if (block.spec.parts <= 1) {
            level.setBlock(pos, DecoBlock.with(state, prop, value), Block.UPDATE_ALL);
            return;
        }
        Direction facing = Geo.facing(state);
        BlockPos anchor = anchor(block, pos, state);
        List<BlockPos> all = positions(block, anchor, facing);
        for (int k = 0; k < all.size(); k++) {
            BlockState s = level.getBlockState(all.get(k));
            // Cells not holding this block at the expected part are skipped. Unlike
            // removeStructure, facing is not compared here.
            if (!s.is(block) || part(block, s) != k) continue;
            level.setBlock(all.get(k), DecoBlock.with(s, prop, value), Block.UPDATE_ALL);
        }
    }
}
