/*
 * Grows a random tree of this mod's logs, leaves and a hanging pumpkin up from a block position.
 * Each block is written only where canReplace allows: air, the listed loose vegetation, or the
 * mod's two leaf blocks. grow checks vertical clearance, builds a trunk whose column may step
 * sideways, adds three or four branches from its upper part, then extends the top. It returns
 * false only when the clearance check fails. tryGrow clears the origin, calls grow, puts the
 * original block back on failure, and otherwise spawns particles and a sound.
 */
package com.pelvarel.decoween.logic;

import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.block.DecoBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Árbol tenebroso procedural: tronco recto o torcido, ramas de 2-4 bloques,
 * hojas y calabazas colgando.
 */
public final class Tree {
    private Tree() {}

    private static int randInt(Level level, int a, int b) {
        // Both bounds are inclusive: randInt(level, 5, 8) gives 5 to 8 because nextInt(4) yields 0
        // to 3.
        return a + level.random.nextInt(b - a + 1);
    }

    /**
     * Branch directions are taken as (first + k) % 4, so this order cycles through all four
     * horizontal sides.
     */
    private static final Direction[] DIRS =
            {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH};

    /** Lo que el árbol puede tragarse al crecer (vegetación suelta o lo propio). */
    private static final Set<String> REPLACEABLE = Set.of("minecraft:short_grass",
            "minecraft:grass", "minecraft:tall_grass", "minecraft:fern", "minecraft:large_fern",
            "minecraft:dead_bush", "minecraft:snow", "decoween:spooky_sapling");

    static boolean canReplace(Level level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        if (s.isAir()) return true;
        String id = BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString();
        return REPLACEABLE.contains(id) || id.equals("decoween:autumn_leaves")
                || id.equals("decoween:dead_leaves");
    }

    private static boolean put(Level level, BlockPos pos, BlockState state) {
        // A null state comes from a block that Content.block did not return; nothing is placed
        // then.
        if (state == null || !canReplace(level, pos)) return false;
        // UPDATE_ALL notifies neighbours and sends the change to clients.
        level.setBlock(pos, state, Block.UPDATE_ALL);
        return true;
    }

    /** Corteza orientada al eje de la dirección (vertical si no hay). */
    private static BlockState log(Direction dir) {
        DecoBlock b = Content.block("spooky_log");
        if (b == null) return null;
        return b.defaultBlockState().setValue(BlockStateProperties.AXIS,
                dir == null ? Direction.Axis.Y : dir.getAxis());
    }

    private static BlockState faceLog(Direction front) {
        DecoBlock b = Content.block("spooky_log_face");
        return b == null ? null : b.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, front);
    }

    private static BlockState leaf(Level level) {
        // Dead leaves with 55% chance, autumn leaves otherwise.
        DecoBlock b = Content.block(level.random.nextDouble() < 0.55 ? "dead_leaves" : "autumn_leaves");
        return b == null ? null : b.defaultBlockState();
    }

    /** Mancha de hojas en torno a un punto. */
    private static void leafClump(Level level, BlockPos c) {
        // Each of the six neighbours, including above and below, gets a leaf with 40% chance.
        put(level, c, leaf(level));
        for (Direction d : Direction.values())
            if (level.random.nextDouble() < 0.4) put(level, c.relative(d), leaf(level));
    }

    /** Procedural: tronco (recto o torcido), ramas, calabazas colgando. */
    static boolean grow(Level level, BlockPos origin) {
        int h = randInt(level, 5, 8);
        // Checks the h blocks above the origin but not the origin itself, which tryGrow has
        // already set to air.
        for (int i = 1; i < h + 1; i++) if (!canReplace(level, origin.above(i))) return false;
        int x = origin.getX(), z = origin.getZ();
        List<BlockPos> trunk = new ArrayList<>();
        for (int i = 0; i < h; i++) {
            BlockPos p = new BlockPos(x, origin.getY() + i, z);
            if (i == 2 && level.random.nextDouble() < 0.5)       // a veces, tronco con cara
                put(level, p, faceLog(DIRS[randInt(level, 0, 3)].getOpposite()));
            else put(level, p, log(null));
            trunk.add(p);
            // Twists are only possible from i = 3 to h - 2, for example at i = 3 or 4 when h = 6.
            // If the sideways log is placed, later trunk blocks continue in the shifted column.
            if (i >= 3 && i < h - 1 && level.random.nextDouble() < 0.3) { // tronco torcido
                Direction d = DIRS[randInt(level, 0, 3)];
                BlockPos q = p.relative(d);
                if (put(level, q, log(d))) { x = q.getX(); z = q.getZ(); trunk.add(q); }
            }
        }
        // With four branches each direction is used once; with three, one side gets none.
        int first = randInt(level, 0, 3), branches = randInt(level, 3, 4);
        DecoBlock hanging = Content.block("hanging_pumpkin");
        for (int k = 0; k < branches; k++) {
            Direction d = DIRS[(first + k) % 4];
            // Picks one of the top four trunk entries, but never below index 2. Since h is at
            // least 5, the trunk always has index 2.
            BlockPos start = trunk.get(Math.max(2, trunk.size() - 1 - randInt(level, 0, 3)));
            BlockPos b = start;
            int len = randInt(level, 2, 4);
            BlockPos hang = null;
            for (int s = 0; s < len; s++) {
                b = b.relative(d);
                put(level, b, log(d));
                // The pumpkin spot is under the first branch segment, next to the trunk.
                if (hang == null) hang = b.below();
                // The last step never kinks upward, so the branch ends on a horizontal log.
                if (s < len - 1 && level.random.nextDouble() < 0.55) { // la rama se tuerce hacia arriba
                    b = b.above();
                    put(level, b, log(null));
                }
            }
            for (int t = randInt(level, 0, 2); t > 0; t--) { b = b.above(); put(level, b, log(null)); }
            if (level.random.nextDouble() < 0.5) leafClump(level, b.above());
            if (hang != null && hanging != null && level.random.nextDouble() < 0.35) {
                BlockState hs = hanging.defaultBlockState();
                // Facing is only set if the pumpkin block has that property.
                if (hs.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
                    hs = hs.setValue(BlockStateProperties.HORIZONTAL_FACING, d.getOpposite());
                put(level, hang, hs);
            }
        }
        // i = h - 1 never twists, so the last entry is the top of the column.
        BlockPos ty = trunk.get(trunk.size() - 1);
        for (int t = randInt(level, 1, 2); t > 0; t--) { ty = ty.above(); put(level, ty, log(null)); }
        if (level.random.nextDouble() < 0.5) leafClump(level, ty.above());
        return true;
    }

    /** Sustituye el bloque por un árbol; si no cabe, lo deja como estaba. */
    static void tryGrow(Ctx c) {
        Level level = c.level;
        BlockPos origin = c.pos;
        // Clearing the origin lets put place the trunk base, since canReplace accepts air.
        level.setBlock(origin, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        if (!grow(level, origin)) { level.setBlock(origin, c.state, Block.UPDATE_ALL); return; }
        Vec3 base = new Vec3(origin.getX() + 0.5, origin.getY() + 0.2, origin.getZ() + 0.5);
        Fx.spawn(level, "embrujo:dust_puff", base, null);
        for (int k = 0; k < 4; k++) {
            Fx.spawn(level, "embrujo:soul_wisp", base.x + c.rand(-1, 1), base.y + c.rand(1, 4), base.z + c.rand(-1, 1), null);
            // Odd k gives orange leaves and even k red, so two of each are spawned.
            Fx.spawn(level, k % 2 == 1 ? "embrujo:leaf_orange" : "embrujo:leaf_red",
                    base.x + c.rand(-2, 2), base.y + c.rand(4, 7), base.z + c.rand(-2, 2), null);
        }
        Fx.sound(level, "particle.soul_escape", base, 1, 0.7F);
    }
}
