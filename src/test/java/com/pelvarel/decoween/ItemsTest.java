/*
 * Tests for held items and their side effects: candies eaten over a held use, the guide given once
 * after the first join, Bedrock-style sound and particle ids mapped by Fx to Java ones, and linked
 * mirrors that move the player and keep their link across reopen().
 */
package com.pelvarel.decoween;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvarel.decoween.compat.FxOptions;
import com.pelvarel.decoween.compat.V;
import com.pelvarel.decoween.logic.Fx;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemsTest extends Sim {
    /** Holds use with the candy for one tick less than it takes to eat it. */
    static void eat(String id, int n, int ticks) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(V.item("decoween:" + id), n));
        player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(ticks - 1);
        // An unchanged count proves that nothing has been eaten one tick before the eating time
        // ends.
        assertEquals(n, count("decoween:" + id));
    }

    @Test
    void candiesAreEatenByHoldingUseSlowOnesLaterCursedOneTricks() {
        survival();
        // Starting the food level at 10 makes each gain exact: +2 from the pumpkin candy after 16
        // ticks, then +1 from the cursed candy after 32.
        player.getFoodData().setFoodLevel(10);
        eat("pumpkin_candy", 2, 16);
        assertEquals(10, player.getFoodData().getFoodLevel());
        ticks(1);
        assertEquals(1, count("decoween:pumpkin_candy"));
        assertEquals(12, player.getFoodData().getFoodLevel());
        assertEquals(200, player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        assertEquals(List.of("sparkle_small"), fx());
        eat("cursed_candy", 1, 32);
        assertFalse(player.hasEffect(MobEffects.CONFUSION));
        ticks(1);
        assertEquals(13, player.getFoodData().getFoodLevel());
        assertTrue(player.hasEffect(MobEffects.CONFUSION) && player.hasEffect(MobEffects.GLOWING));
        assertEquals("Trick! That candy was cursed.", message());
        assertEquals(List.of("sparkle_small", "skull_smoke"), fx());
        assertTrue(sounds().contains("minecraft:entity.witch.celebrate"));
    }

    @Test
    void guideGivenSixtyTicksAfterTheFirstJoinOnly() {
        ticks(59);
        assertEquals(0, count("decoween:guide"));
        ticks(1);
        assertEquals(1, count("decoween:guide"));
        assertEquals("You got a Decoween Guide. Happy Halloween!", message());
        reopen();
        // After reopen(), 61 ticks pass with no guide and no message, so the gift is given on the
        // first join only.
        ticks(61);
        assertEquals(0, count("decoween:guide"));
        assertNull(message());
    }

    @Test
    void bedrockSoundAndParticleIdsMapToJava() {
        Vec3 v = Vec3.ZERO;
        Fx.sound(level, "random.burp", v, 1, 1);
        // An unknown sound id plays nothing, so only the burp is recorded.
        Fx.sound(level, "no.such", v, 1, 1);
        assertEquals(List.of("minecraft:entity.player.burp"), sounds());
        Fx.spawn(level, "minecraft:critical_hit_emitter", v, null);
        Fx.spawn(level, "minecraft:flame", v, null);
        Fx.spawn(level, "embrujo:glow", v, Fx.Vars.color(new float[] {1, 0, 0}).size(.5f).spread(2));
        Fx.spawn(level, "smoke", v, null);
        var s = level.sentParticles;
        // Four spawns give three sent particles; minecraft:flame gives none. Crit is sent as the
        // vanilla particle with count 12 and spread 0.4.
        assertEquals(3, s.size());
        assertSame(V.simpleParticle("minecraft:crit"), s.get(0).options());
        assertEquals(12, s.get(0).count());
        assertEquals(.4, s.get(0).dx());
        // An embrujo id becomes FxOptions named "glow": colour 1, 0, 0 with alpha 1, size .5 and
        // spread 2. Null vars give -1 in every numeric field.
        assertEquals(new FxOptions("glow", 1, 0, 0, 1, .5f, 2), s.get(1).options());
        assertEquals(new FxOptions("smoke", -1, -1, -1, -1, -1, -1), s.get(2).options());
    }

    @Test
    void mirrorsCarryThePlayerAndOutliveAReopen() {
        BlockPos b = O.offset(6, 0, 0);
        // The stone north of each mirror supports it, and each mirror is placed facing south.
        for (BlockPos p : List.of(O, b)) level.setBlock(p.north(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        place("haunted_mirror", O, Direction.SOUTH);
        use(O);
        assertEquals("Only your reflection looks back.", message());
        place("haunted_mirror", b, Direction.SOUTH);
        use(b);
        assertEquals("You step through the glass...", message());
        ticks(11);
        assertEquals(20.5, player.getZ());
        // After 11 ticks the player is at z 20.5. On tick 12 the player lands one block south of
        // mirror O, and darkness is applied.
        ticks(1);
        assertEquals(new Vec3(0.5, -60, 1.5), player.position());
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
        reopen();
        // After reopen(), using O moves the player to one block in front of the other mirror, so
        // the link between the two mirrors survives.
        use(O);
        ticks(12);
        assertEquals(new Vec3(6.5, -60, 1.5), player.position());
    }
}
