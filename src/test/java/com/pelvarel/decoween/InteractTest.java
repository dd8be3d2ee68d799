/*
 * Server-side interaction tests for the pieces. Each test places a piece at O or at an offset from
 * x(n), uses it through the player, and may advance ticks or fix the random seed. It then checks
 * block-state properties, counts of played sounds and fx, chat messages, inventory counts and
 * entities. Random outcomes are pinned by seeding, for example 9999 and 4242, with trailing
 * comments naming the branch each seed gives.
 */
package com.pelvarel.decoween;

import static com.pelvarel.decoween.ActTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelvarel.decoween.entity.SeatEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class InteractTest extends Sim {
    /**
     * Places the piece at O, then uses it once per value in vs and checks property p after each
     * use. For example, brew values 1, 2, 0 mean the cauldron goes to 1, then to 2, then wraps to
     * 0.
     */
    static void cycle(String id, String p, int... vs) {
        place(id, O);
        for (int v : vs) { use(O); assertEquals(v, prop(O, p)); }
    }

    @Test
    void flamesToggleRelightAndDye() {
        place("jack_o_lantern", O);
        use(O);
        hold("minecraft:stick");
        use(O);
        assertEquals(false, prop(O, "lit"));
        hold("minecraft:flint_and_steel");
        use(O);
        use(O);
        assertEquals(true, prop(O, "lit"));
        hold(null);
        use(O);
        assertEquals(false, prop(O, "lit"));
        assertEquals(2, soundCount("block.fire.extinguish"));
        // Only one of the two flint-and-steel uses in a row plays its sound.
        assertEquals(1, soundCount("item.flintandsteel.use"));
        place("skull_candle", x(2));
        hold("minecraft:lime_dye");
        // Lime dye sets the skull candle's fire to 1; the green dye that follows also plays the
        // flint sound and one small sparkle fx.
        use(x(2));
        assertEquals(1, prop(x(2), "fire"));
        hold("minecraft:green_dye");
        use(x(2));
        assertEquals(2, soundCount("item.flintandsteel.use"));
        assertEquals(1, fxCount("sparkle_small"));
        assertNull(message());
    }

    @Test
    void shearsCarveTheFace() {
        place("jack_o_lantern", O);
        hold("minecraft:stick");
        use(O);
        assertEquals(0, prop(O, "face"));
        hold("minecraft:shears");
        // Four shear uses step the face through 1, 2, 3 and wrap to 0, which is why the check is i
        // % 4. Carving leaves the lantern lit.
        for (int i = 1; i <= 4; i++) { use(O); assertEquals(i % 4, prop(O, "face")); }
        assertEquals(4, soundCount("entity.sheep.shear"));
        assertEquals(true, prop(O, "lit"));
    }

    @Test
    void cauldronCyclesTheBrew() {
        cycle("witch_cauldron", "brew", 1, 2, 0);
        assertEquals(3, soundCount("entity.generic.splash"));
        assertEquals(3, fxCount("brew_splash"));
    }

    @Test
    void coffinReleasesBatsOnlyOnOpening() {
        place("coffin", O);
        use(O);
        assertEquals(true, prop(O, "open"));
        use(O);
        assertEquals(false, prop(O, "open"));
        // Across one open and one close there is a single bat swarm, so closing releases none.
        assertEquals(1, fxCount("bat_swarm"));
        assertEquals(1, soundCount("block.chest.open"));
        assertEquals(1, soundCount("block.chest.close"));
        ticks(8);
        assertEquals(2, fxCount("soul_wisp"));
    }

    @Test
    void saplingGrowsATree() {
        survival();
        place("spooky_sapling", O);
        hold("minecraft:bone_meal");
        // In survival the bone meal is used up even when the growth roll fails, so the count is 0
        // while the sapling stays.
        seed(9999); // roll fails
        use(O);
        ticks(1);
        assertEquals(0, count("minecraft:bone_meal"));
        assertEquals("decoween:spooky_sapling", id(O));
        hold("minecraft:bone_meal");
        seed(4242);
        use(O);
        ticks(1);
        assertEquals("decoween:spooky_log", id(O));
        assertEquals("decoween:spooky_log", id(O.above()));
        // A successful growth places a two-high log at O and also puts dead leaves somewhere in
        // the level.
        assertTrue(level.blocks.values().stream().anyMatch(s -> s.is(Content.block("dead_leaves"))));
        place("spooky_sapling", x(8));
        randomTickAlways();
        // With every random tick let through and seed 1, the first three ticks leave the sapling
        // and the fourth grows it.
        seed(1); // grows on the 4th random tick
        ticks(3);
        assertEquals("decoween:spooky_sapling", id(x(8)));
        ticks(1);
        assertEquals("decoween:spooky_log", id(x(8)));
    }

    @Test
    void seatTakesOneRiderAndIsSwept() {
        place("rocking_chair", O);
        place("church_pew", x(4));
        hold("minecraft:stick");
        use(O);
        // Holding an item, or sneaking with an empty hand, does not seat the player; only a plain
        // empty-hand use does.
        assertFalse(player.isPassenger());
        hold(null);
        player.setShiftKeyDown(true);
        use(O);
        assertFalse(player.isPassenger());
        player.setShiftKeyDown(false);
        use(O);
        assertTrue(player.getVehicle() instanceof SeatEntity);
        assertEquals(new Vec3(0.5, -59.625, 0.5), player.getVehicle().position());
        assertEquals(0, player.getYRot(), 1e-3);
        // A second player using the occupied chair stays unseated, so each seat takes one rider.
        ServerPlayer p2 = new ServerPlayer(level.getServer(), level, "P2");
        level.getServer().getPlayerList().placeNewPlayer(p2);
        p2.gameMode.useItemOn(p2, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(O), Direction.UP, O, false));
        assertFalse(p2.isPassenger());
        player.stopRiding();
        use(x(3));
        // Using x(3), the pew's other cell next to its anchor at x(4), seats the player there.
        // This seat is 1/16 higher than the chair's: -59.5625 against -59.625.
        assertEquals(new Vec3(3.5, -59.5625, 0.5), player.getVehicle().position());
        player.stopRiding();
        // Once empty, seat entities are removed within 20 ticks.
        ticks(20);
        assertTrue(all(SeatEntity.class).isEmpty());
    }

    @Test
    void jackInTheBoxPlaysPopsAndCloses() {
        place("jack_in_the_box", O);
        use(O);
        ticks(33);
        assertEquals(6, soundCount("block.note_block.bell"));
        // The first bell is pitched 2^(1/12), about 1.0595, one semitone above pitch 1.
        assertEquals(Math.pow(2, 1 / 12.0), level.sounds.get(0).pitch(), 1e-4);
        assertEquals(false, prop(O, "open"));
        // The box is still closed after 33 ticks and pops open on tick 34 with one pickup sound.
        ticks(1);
        assertEquals(true, prop(O, "open"));
        assertEquals(1, soundCount("entity.item.pickup"));
        // Using it while open adds no bells (the count stays 6); it stays open 85 more ticks and
        // closes on the 86th.
        use(O);
        ticks(85);
        assertEquals(true, prop(O, "open"));
        ticks(1);
        assertEquals(false, prop(O, "open"));
        assertEquals(6, soundCount("block.note_block.bell"));
    }

    @Test
    void musicBoxPlaysTwelveNotesThenCloses() {
        place("music_box", O);
        use(O);
        assertEquals(true, prop(O, "open"));
        ticks(100);
        assertEquals(12, soundCount("block.note_block.bell"));
        ticks(31);
        assertEquals(true, prop(O, "open"));
        // Counting from the use, the box closes on tick 132 and is still open on tick 131.
        ticks(1);
        assertEquals(false, prop(O, "open"));
    }

    @Test
    void candyBowlTreatsTricksEmptiesAndRefills() {
        place("candy_bowl", O);
        seed(9999); // treat: pumpkin candy
        use(O);
        assertEquals(2, prop(O, "fill"));
        assertEquals("Treat! Help yourself.", message());
        assertEquals(1, count("decoween:pumpkin_candy"));
        seed(4242); // trick
        use(O);
        assertEquals("Trick! That candy was cursed.", message());
        assertEquals(1, count("decoween:cursed_candy"));
        use(O);
        use(O);
        assertEquals(0, prop(O, "fill"));
        assertEquals("The bowl is empty. Come back later.", message());
        // The bowl refills to 2 when 1201 ticks have passed.
        ticks(1201);
        assertEquals(2, prop(O, "fill"));
    }

    @Test
    void ouijaMovesThenSpeaks() {
        place("ouija_board", O);
        seed(4242); // message 0, steps 1,2,2,3,1,3 then 3
        use(O);
        ticks(14);
        assertEquals(1, prop(O, "pos"));
        ticks(84);
        assertEquals(3, prop(O, "pos"));
        // The message appears on tick 112 in all (14 + 84 + 13 + 1) and not a tick earlier.
        ticks(13);
        assertNotEquals("YES.", message());
        ticks(1);
        assertEquals("YES.", message());
    }

    @Test
    void epitaphReadsALine() {
        place("epitaph_stone", O);
        seed(4242);
        use(O);
        assertEquals("Still waiting for trick-or-treaters.", message());
        assertEquals(1, soundCount("particle.soul_escape"));
    }

    @Test
    void fogMachineCyclesItsMode() {
        cycle("fog_machine", "fog", 2, 0, 1);
        assertEquals(2, soundCount("block.fire.extinguish"));
    }

    @Test
    void mandrakeScreamsAndSinksBack() {
        place("mandrake_pot", O);
        // Yaw 180 faces north (-z), so the player two blocks south looks straight at the pot. The
        // second use adds no second scream.
        player.moveTo(0.5, -60, 2.5, 180, 0);
        use(O);
        use(O);
        assertEquals(true, prop(O, "out"));
        assertEquals(1, soundCount("entity.ghast.scream"));
        assertTrue(player.hasEffect(MobEffects.CONFUSION));
        // The mandrake is still out after 69 ticks and sinks back on the 70th.
        ticks(69);
        assertEquals(true, prop(O, "out"));
        ticks(1);
        assertEquals(false, prop(O, "out"));
    }

    @Test
    void dollSpeaksAndTurnsWhenUnwatched() {
        place("creepy_doll", O);
        seed(4242);
        use(O);
        assertEquals("Shh... they are listening.", message());
        // From (3.5, 3.5), yaw 135 faces north-west toward the doll at O. Yaw -45 then turns the
        // player south-east, away from it, and look moves to 2.
        player.moveTo(3.5, -60, 3.5, 135, 0); // looking at the doll
        ticks(12);
        assertEquals(1, prop(O, "look"));
        player.setYRot(-45);
        ticks(12);
        assertEquals(2, prop(O, "look"));
    }

    @Test
    void mimicBitesOrGivesATreat() {
        survival();
        place("mimic_chest", O);
        place("mimic_chest", x(2));
        seed(4242); // bite
        use(O);
        seed(9999); // treat
        use(x(2));
        assertEquals(true, prop(O, "open"));
        ticks(12);
        assertEquals(false, prop(O, "open"));
        // A player starting from 20 health ends at 18 after the bite. The treat chest gives one
        // pumpkin candy.
        assertEquals(18, player.getHealth());
        assertEquals(1, count("decoween:pumpkin_candy"));
        assertEquals(List.of("The chest bites you!", "The chest spits out a treat."),
                player.shownMessages.stream().map(Component::getString).toList());
        // The treat chest at x(2) stays open longer than the biting one and is closed 40 ticks
        // after its use.
        ticks(28);
        assertEquals(false, prop(x(2), "open"));
    }

    @Test
    void swingSwaysAfterAPushThenRests() {
        // The stone at O.above(2) supports the swing, which is placed hanging down from it at
        // O.above().
        level.setBlock(O.above(2), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        place("ghost_swing", O.above(), Direction.DOWN);
        use(O.above());
        Set<Object> seen = new HashSet<>();
        // Over 75 ticks every swing value 0, 1 and 2 appears; six more ticks bring it to rest at
        // 0.
        for (int i = 0; i < 75; i++) { ticks(1); seen.add(prop(O.above(), "swing")); }
        assertEquals(Set.of(0, 1, 2), seen);
        ticks(6);
        assertEquals(0, prop(O.above(), "swing"));
    }

    @Test
    void pieIsEatenInFourBites() {
        cycle("pumpkin_pie", "bites", 1, 2, 3);
        // The fourth bite, after bites 3, removes the pie and plays the fourth eat sound.
        use(O);
        assertTrue(at(O).isAir());
        assertEquals(4, soundCount("entity.generic.eat"));
    }

    @Test
    void teslaArcsToAnotherCoilThenDischarges() {
        place("tesla_coil", x(3));
        place("tesla_coil", O);
        use(O);
        assertEquals(true, prop(O, "charged"));
        ticks(51);
        assertEquals(true, prop(O, "charged"));
        // The 48 sent particles with x between 1.05 and 3.5 lie on the arc toward the coil at
        // x(3). The coil stays charged through tick 51 and discharges on tick 52.
        assertEquals(48, level.sentParticles.stream().filter(p -> p.x() > 1.05 && p.x() < 3.5).count());
        ticks(1);
        assertEquals(false, prop(O, "charged"));
    }
}
