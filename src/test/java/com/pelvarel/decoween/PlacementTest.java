/*
 * Placement tests. They check that pieces are placed only on allowed faces and take the facing or
 * axis that follows from the clicked face or the player's yaw. Multi-cell pieces must fill their
 * extra cell, refuse an occupied one, and break as a whole. Light and shapes come from state
 * variants. Shapes are compared as bounds text rounded to three decimals.
 */
package com.pelvarel.decoween;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.pelvarel.decoween.block.*;
import com.pelvarel.decoween.logic.Ctx;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.junit.jupiter.api.Test;

class PlacementTest extends Sim {
    static final InteractionResult F = InteractionResult.FAIL;

    static void stone(BlockPos p) { level.setBlock(p, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); }

    static Direction facing(BlockPos p) { return Geo.facing(at(p)); }

    /**
     * Formats the shape's overall bounding box to three decimals so shapes can be compared as
     * strings.
     */
    static String bounds(VoxelShape s) {
        var a = s.bounds();
        return String.format("%.3f %.3f %.3f %.3f %.3f %.3f", a.minX, a.minY, a.minZ, a.maxX, a.maxY, a.maxZ);
    }

    @Test
    void placesOnAllowedFacesFacingTheRightWay() {
        stone(O);
        // A coffin cannot be placed on the side of a block and leaves the cell empty. Wall pieces
        // face the clicked side, and a mirror cannot go on top.
        assertEquals(F, place("coffin", O.west(), WEST));
        assertTrue(at(O.west()).isAir());
        place("haunted_portrait", O.north(), NORTH);
        place("haunted_mirror", O.east(), EAST);
        assertEquals(NORTH, facing(O.north()));
        assertEquals(EAST, facing(O.east()));
        assertEquals(F, place("haunted_mirror", O.above()));
        BlockPos c = O.offset(5, 1, 0);
        stone(c);
        // A hanging pumpkin with nothing above it is refused; placed under stone through the DOWN
        // face it succeeds.
        assertEquals(F, place("hanging_pumpkin", O.offset(5, 0, 3)));
        assertTrue(place("hanging_pumpkin", c.below(), DOWN).consumesAction());
        assertEquals("decoween:hanging_pumpkin", id(c.below()));
        BlockPos g = O.south(5);
        place("coffin", g);
        assertEquals(SOUTH, facing(g));
        // With the player facing east, the coffin faces west, back toward the player.
        player.setYRot(-90); // mira al este
        place("coffin", g.offset(2, 0, 0));
        assertEquals(WEST, facing(g.offset(2, 0, 0)));
        place("spooky_log", O.south(), SOUTH);
        place("spooky_log", O.west(), WEST);
        // A log's axis follows the clicked face: SOUTH gives Z and WEST gives X.
        assertEquals(Axis.Z, at(O.south()).getValue(BlockStateProperties.AXIS));
        assertEquals(Axis.X, at(O.west()).getValue(BlockStateProperties.AXIS));
    }

    /**
     * Runs the multi-cell checks: stone at the second cell q blocks placement at p. Once q is
     * cleared, p holds part 0 and q holds part 1, facing south. Breaking brk must clear both
     * cells.
     */
    static void multi(String id, BlockPos p, BlockPos q, BlockPos brk) {
        stone(q);
        assertEquals(F, place(id, p));
        assertTrue(at(p).isAir());
        level.removeBlock(q, false);
        place(id, p);
        DecoBlock b = Content.block(id);
        assertTrue(at(q).is(b));
        assertEquals(0, Multi.part(b, at(p)));
        assertEquals(1, Multi.part(b, at(q)));
        assertEquals(SOUTH, facing(q));
        assertTrue(player.gameMode.destroyBlock(brk));
        assertTrue(at(p).isAir() && at(q).isAir(), id);
    }

    @Test
    void multiPartFillsCellsRefusesOccupiedAndBreaksWhole() {
        multi("cheval_mirror", O, O.above(), O.above());
        multi("scarecrow", O.offset(4, 0, 0), O.offset(4, 0, 0).above(), O.offset(4, 0, 0).above());
        // The pew's second cell is one block west of its anchor, and breaking either cell removes
        // both.
        multi("church_pew", O.offset(8, 0, 0), O.offset(7, 0, 0), O.offset(7, 0, 0));
        multi("church_pew", O.south(3), O.south(3).west(), O.south(3));
    }

    @Test
    void variantsGiveLightAndRotatedBoxes() {
        place("ward_lantern", O);
        assertEquals(0, level.getBrightness(LightLayer.BLOCK, O));
        use(O);
        assertEquals(true, prop(O, "lit"));
        assertEquals(13, at(O).getLightEmission());
        assertEquals(13, level.getBrightness(LightLayer.BLOCK, O));
        // Lit, the lantern emits 13, and block light drops by 1 per block, so it is 11 two blocks
        // away.
        assertEquals(11, level.getBrightness(LightLayer.BLOCK, O.offset(2, 0, 0)));
        BlockPos p = O.offset(3, 0, 0);
        place("coffin", p);
        String half = "0.125 0.000 0.000 0.875 1.000 0.500";
        assertEquals(half, bounds(at(p).getShape(level, p)));
        assertEquals(half, bounds(at(p).getCollisionShape(level, p)));
        new Ctx(level, p, at(p)).set("open", true);
        assertEquals(half, bounds(at(p).getShape(level, p)));
        // Opening the coffin keeps its outline box, but its collision shrinks from z 0.5 to 0.25.
        assertEquals("0.125 0.000 0.000 0.875 1.000 0.250", bounds(at(p).getCollisionShape(level, p)));
        DecoBlock b = DecoBlock.create(new BlockSpec(JsonParser.parseString(
                "{id:t,props:[{name:lit,values:[false,true]}],variants:[{when:{lit:true},light:9,col:[0,0,0,8,8,8]}]}")
                .getAsJsonObject()));
        BlockState s = b.defaultBlockState();
        // The inline spec's default state is lit=false, so its lit-only variant does not apply:
        // light is 0 and both shapes are the full cube. Setting lit=true gives light 9.
        assertEquals(0, s.getLightEmission());
        assertEquals("0.000 0.000 0.000 1.000 1.000 1.000", bounds(s.getShape(level, O)));
        assertEquals("0.000 0.000 0.000 1.000 1.000 1.000", bounds(s.getCollisionShape(level, O)));
        assertEquals(9, DecoBlock.with(s, b.spec.prop("lit").property, true).getLightEmission());
    }
}
