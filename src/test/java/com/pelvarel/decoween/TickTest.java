/*
 * Drives the timed behaviour of the mod's pieces tick by tick and checks the results through the
 * Sim helpers. Each test places a piece at O and moves the player near it, one block south at z
 * 1.5, or away to z 20.5. It then sets the time or seeds the level random, runs an exact number of
 * ticks, and asserts sound counts, particles, properties, effects or messages. The asserts sit on
 * exact tick boundaries and seeded rolls, so changing a piece's timings or random draws moves
 * them.
 */
package com.pelvarel.decoween;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvarel.decoween.compat.FxOptions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TickTest extends Sim {
    /**
     * Counts how often the id s appears in the sound log.
     */
    static long soundCount(String s) { return sounds().stream().filter(s::equals).count(); }

    static void near() { player.setPos(0.5, -60, 1.5); }

    static void away() { player.setPos(0.5, -60, 20.5); }

    @Test
    void bellRingsThreeAndTwelveAtMidnightGravesAnswer() {
        BlockPos g = O.offset(2, 0, 0);
        place("graveyard_bell", O);
        place("gravestone_rounded", g);
        level.random.setSeed(126704); // a wisp on every stroke
        use(O);
        String b = "minecraft:block.bell.use";
        ticks(40);
        use(O); // busy while ringing
        // After 40 ticks one stroke has sounded, and the use made during the ringing added
        // nothing.
        assertEquals(1, soundCount(b));
        ticks(1);
        assertEquals(2, soundCount(b));
        // 140 more ticks add only a third stroke, so one use rings three times.
        ticks(140);
        assertEquals(3, soundCount(b));
        // Counts FxOptions wisps at x 2.5, the gravestone's centre: one for each stroke.
        assertEquals(3, level.sentParticles.stream().filter(p -> p.options() instanceof FxOptions o
                && o.effect().equals("soul_wisp") && p.x() == g.getX() + .5).count());
        // Ten ticks before midnight; in 480 ticks the twelve midnight strokes join the earlier
        // three for 15.
        level.setDayTime(17990);
        ticks(480);
        assertEquals(15, soundCount(b));
    }

    @Test
    void clockStrikesTwelveAtMidnight() {
        place("grandfather_clock", O);
        // Starting 10 ticks before 18000 lets all midnight strokes fall inside the 400 ticks.
        level.setDayTime(17990);
        ticks(400);
        assertEquals(12, soundCount("minecraft:block.note_block.bell"));
    }

    @Test
    void portraitLooksToThePlayersSide() {
        // Stone north of O gives the portrait a wall; place then clicks that stone's south face.
        level.setBlock(O.north(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        place("haunted_portrait", O, Direction.SOUTH);
        // East of the portrait at x 4.5, look reads 2; west at x -3.5 it reads 0; straight in
        // front it reads 1.
        player.setPos(4.5, -60, 2.5);
        ticks(10);
        assertEquals(2, prop(O, "look"));
        player.setPos(-3.5, -60, 2.5);
        ticks(10);
        assertEquals(0, prop(O, "look"));
        near();
        ticks(10);
        assertEquals(1, prop(O, "look"));
    }

    @Test
    void lampLitAtNightOutByDay() {
        place("graveyard_lamp", O);
        ticks(8);
        assertEquals(false, prop(O, "lit"));
        night();
        ticks(8);
        assertEquals(true, prop(O, "lit"));
        level.setDayTime(6000);
        ticks(8);
        assertEquals(false, prop(O, "lit"));
    }

    @Test
    void skullLaughsFlappingItsJawThenCoolsDown() {
        place("laughing_skull", O);
        ticks(1);
        assertEquals(0, soundCount("minecraft:entity.witch.celebrate"));
        near();
        // Waits at most 20 ticks for the jaw to open, so the pattern below starts on an open
        // frame.
        for (int i = 0; i < 20 && prop(O, "open") == Boolean.FALSE; i++) ticks(1);
        String s = "o";
        for (int i = 1; i < 45; i++) {
            ticks(1);
            s += prop(O, "open") == Boolean.TRUE ? "o" : ".";
        }
        // One character per tick, o for open and . for shut: 6 open and 6 shut twice, then 16 open
        // and 5 shut.
        assertEquals("oooooo......oooooo......oooooooooooooooo.....", s);
        // After 155 more ticks there is still one laugh; the second comes within the next 20.
        ticks(155);
        assertEquals(1, soundCount("minecraft:entity.witch.celebrate"));
        ticks(20);
        assertEquals(2, soundCount("minecraft:entity.witch.celebrate"));
    }

    @Test
    void crowFliesOffWhenApproachedBack600TicksLater() {
        place("startled_crow", O);
        near();
        ticks(1);
        assertEquals(false, prop(O, "perched"));
        away();
        // 600 ticks after flying off, the crow is still gone; within 20 more it is back.
        ticks(599);
        assertEquals(false, prop(O, "perched"));
        ticks(20);
        assertEquals(true, prop(O, "perched"));
        player.setPos(4.5, -60, 0.5); // past it, farther than 2.5
        ticks(20);
        assertEquals(true, prop(O, "perched"));
        // Sprinting from the same spot startles it, so a sprinting player is noticed from farther
        // away.
        player.setSprinting(true);
        ticks(20);
        assertEquals(false, prop(O, "perched"));
    }

    @Test
    void graveGrabsANearPlayerAtNightHandSinksAfter60() {
        place("restless_grave", O);
        near();
        ticks(1);
        assertEquals(false, prop(O, "hand"));
        night();
        // Waits at most 20 ticks for hand to turn true; the assert below fails if it never does.
        for (int i = 0; i < 20 && prop(O, "hand") == Boolean.FALSE; i++) ticks(1);
        assertEquals(true, prop(O, "hand"));
        // Amplifier 2 is Slowness III.
        assertEquals(2, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals("A hand grabs your ankle!", message());
        // 58 ticks after the grab the hand is still up; one tick later it has sunk.
        ticks(58);
        assertEquals(true, prop(O, "hand"));
        ticks(1);
        assertEquals(false, prop(O, "hand"));
    }

    @Test
    void candleBlownOutNearRelitAlone() {
        place("flicker_candle", O);
        // A spectator beside the candle leaves it lit; in survival it is blown out within 8 ticks.
        player.gameMode.changeGameModeForPlayer(GameType.SPECTATOR);
        near();
        ticks(1);
        assertEquals(true, prop(O, "lit"));
        survival();
        ticks(8);
        assertEquals(false, prop(O, "lit"));
        away();
        ticks(8);
        assertEquals(true, prop(O, "lit"));
        // Exactly two sounds, extinguish and then relight; the spectator tick added none.
        assertEquals(List.of("minecraft:block.fire.extinguish", "minecraft:item.flintandsteel.use"), sounds());
    }

    @Test
    void logFaceGlowsOnARandomTickAtNight() {
        place("spooky_log_face", O);
        randomTickAlways();
        // These 20 daytime ticks add no glow, as the empty list after the first night tick shows.
        ticks(20);
        night();
        level.random.setSeed(1); // no roll, then a roll
        ticks(1);
        assertEquals(List.of(), fx());
        ticks(1);
        // The single roll sends two glow particles.
        assertEquals(List.of("glow", "glow"), fx());
    }

    @Test
    void doormatScaresWhoWalksOntoItThenRests100() {
        place("cursed_doormat", O);
        near();
        level.random.setSeed(1);
        player.move(MoverType.PLAYER, new Vec3(1, 0, 0)); // on the ground beside it
        assertEquals(List.of(), sounds());
        player.move(MoverType.PLAYER, new Vec3(-1, 0, -1));
        // The second move ends on the mat at (0.5, 0.5) and plays the door sound with grave mist.
        assertEquals(List.of("minecraft:block.wooden_door.open"), sounds());
        assertTrue(fx().contains("grave_mist"));
        // stay makes a zero-length move while the player stands on the mat.
        Runnable stay = () -> player.move(MoverType.PLAYER, Vec3.ZERO);
        ticks(99);
        stay.run();
        // After 99 ticks still one sound; at 100 ticks the mat scares again.
        assertEquals(1, sounds().size());
        ticks(1);
        stay.run();
        assertEquals(2, sounds().size());
    }
}
