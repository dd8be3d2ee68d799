/*
 * Exercises block actions end to end in the Sim test world: each test places pieces at O and
 * nearby, uses them, advances ticks, and checks block properties, chat messages, sound and fx
 * counts, entities and effects. Random branches are fixed by reseeding the level's random before a
 * use, and the last test drives the action rules directly with inline JSON strings through
 * ActAccess.
 */
package com.pelvarel.decoween;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.compat.V;
import com.pelvarel.decoween.logic.ActAccess;
import com.pelvarel.decoween.logic.Ctx;

import java.util.List;

import net.minecraft.core.BlockPos;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ActTest extends Sim {
    /**
     * Counts recorded sounds equal to "minecraft:" plus the id.
     */
    static long soundCount(String id) { return sounds().stream().filter(("minecraft:" + id)::equals).count(); }

    static long fxCount(String e) { return fx().stream().filter(e::equals).count(); }

    static BlockPos x(int n) { return O.offset(n, 0, 0); }

    static void seed(long s) { level.random.setSeed(s); }

    static <T extends Entity> List<T> all(Class<T> c) { return level.getEntitiesOfClass(c, new AABB(-9, -64, -9, 9, -50, 9)); }

    /**
     * Spawns a zombie at height -60 and z 0.5, at the given x.
     */
    static LivingEntity zombie(double x) {
        LivingEntity z = (LivingEntity) EntityType.byString("minecraft:zombie").get().create(level);
        z.moveTo(x, -60, 0.5, 0, 0);
        level.addFreshEntity(z);
        return z;
    }

    @Test
    void toggleRunsOnAndOffSteps() {
        place("ward_lantern", O);
        player.moveTo(0.5, -60, 3.5, 180, 0);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
        LivingEntity z = zombie(2.5);
        // The first use lights the lantern and runs the on steps: message, flint sound, night
        // vision, poison cleared and the zombie at x 2.5 pushed toward +x; the second use runs the
        // off steps.
        use(O);
        assertEquals(true, prop(O, "lit"));
        assertEquals("The lantern keeps the dark away.", message());
        assertEquals(1, soundCount("item.flintandsteel.use"));
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION));
        assertFalse(player.hasEffect(MobEffects.POISON));
        assertTrue(z.getDeltaMovement().x > 0);
        use(O);
        assertEquals(false, prop(O, "lit"));
        assertEquals("The lantern goes out.", message());
        assertEquals(1, soundCount("block.fire.extinguish"));
        assertEquals(3, fxCount("smoke_wisp"));
    }

    @Test
    void cycleRunsTheStepsOfEachValue() {
        place("potion_shelf", O);
        // Three uses step brew through 1, 2, 0, and the brew sound plays on two of them, not on
        // every step.
        for (int i = 1; i <= 3; i++) { use(O); assertEquals(i % 3, prop(O, "brew")); }
        assertEquals(2, soundCount("block.brewing_stand.brew"));
        assertEquals(List.of(3L, 4L, 3L), List.of(fxCount("brew_vapor"), fxCount("bubble"), fxCount("brew_sparkle")));
        place("storm_totem", x(2));
        // The storm totem cycles rain, thunder, clear sky.
        use(x(2));
        assertTrue(level.isRaining());
        assertFalse(level.isThundering());
        assertEquals("Rain begins to fall.", message());
        use(x(2));
        assertTrue(level.isThundering());
        use(x(2));
        assertFalse(level.isRaining());
        assertEquals("The sky clears.", message());
    }

    @Test
    void heldItemPicksItsStepsElseUseSteps() {
        place("bone_altar", O);
        hold("minecraft:bone");
        use(O); // creative keeps the bone
        survival();
        use(O);
        // After the survival use the bone is gone and two gummies are held; the third use, with no
        // bone, only shows the fallback message.
        assertEquals(0, count("minecraft:bone"));
        assertEquals(2, count("decoween:bat_gummy"));
        assertEquals("The altar takes the bone and gives a gummy.", message());
        use(O);
        assertEquals("The altar wants a bone or a candy.", message());
        assertEquals(2, count("decoween:bat_gummy"));
    }

    @Test
    void nightStepsWinScanCountsAndHurtHitsMobs() {
        place("crystal_ball", O);
        place("voodoo_doll", x(2));
        place("voodoo_doll", x(-12));
        use(O);
        assertEquals("No monsters nearby.", message());
        LivingEntity z = zombie(3.5);
        use(O);
        // The scan counts the one zombie within reach.
        assertEquals("1 monsters are close.", message());
        ticks(1);
        assertEquals(1, fxCount("glint"));
        use(x(2));
        // The doll at x 2 takes the zombie from 20 to 16 health; the doll at x -12 finds no one.
        assertEquals(16, z.getHealth());
        assertEquals("Somewhere, a monster cries out.", message());
        use(x(-12));
        assertEquals("The doll finds no one to hurt.", message());
        night();
        // At night the night steps replace the scan message.
        use(O);
        assertEquals("Full moon. The night is restless.", message());
    }

    @Test
    void rechargeRunsTheFallbackUntilOver() {
        place("trick_or_treat_sack", O);
        seed(0); // bats branch
        use(O);
        assertEquals("Bats! And a strange candy.", message());
        assertEquals(1, count("decoween:cursed_candy"));
        assertEquals(3, all(Bat.class).size());
        // Used again while recharging, the sack runs its fallback and gives no candy.
        use(O);
        assertEquals("The sack is empty. Come back later.", message());
        assertEquals(1, count("decoween:cursed_candy"));
        // The bats are gone after 120 ticks; after 2400 ticks in all the sack gives again.
        ticks(120);
        assertEquals(0, all(Bat.class).size());
        ticks(2280);
        seed(0);
        use(O);
        assertEquals(2, count("decoween:cursed_candy"));
    }

    @Test
    void aTreatThatDoesNotFitDropsTheRestAtTheSack() {
        survival();
        place("trick_or_treat_sack", O);
        for (int i = 1; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.STONE_BRICKS, 64));
        player.getInventory().setItem(0, new ItemStack(V.item("decoween:bat_gummy"), 63));
        seed(4242); // treat: two bat gummies
        use(O);
        // Slot 0 holds 63 gummies and every other slot is full, so one of the two fits and the
        // other drops at the sack, at (0.5, -59.375, 0.5).
        assertEquals(64, count("decoween:bat_gummy"));
        assertEquals(List.of(new Vec3(0.5, -59.375, 0.5)), all(ItemEntity.class).stream().map(Entity::position).toList());
    }

    @Test
    void cooldownLocksAndAnimCoversAllParts() {
        place("scarecrow", O);
        place("startled_crow", x(3));
        // Using the upper part animates both parts and startles the crow three blocks away, with
        // two parrot sounds in all.
        use(O.above());
        assertTrue(at(O).getValue(DecoBlock.ANIMATING) && at(O.above()).getValue(DecoBlock.ANIMATING));
        assertEquals(false, prop(x(3), "perched"));
        assertEquals(2, soundCount("entity.parrot.fly"));
        use(O);
        // A use during the cooldown plays no sound.
        assertEquals(2, soundCount("entity.parrot.fly"));
        ticks(19);
        assertFalse(at(O).getValue(DecoBlock.ANIMATING));
        // The animation is over by 19 ticks; after 40 ticks in all the cooldown ends and a third
        // sound plays.
        ticks(21);
        use(O);
        assertEquals(3, soundCount("entity.parrot.fly"));
    }

    @Test
    void skipFireIgnoresFireItems() {
        place("skull_candle", O);
        hold("minecraft:flint_and_steel");
        use(O);
        // Holding a fire item skips the action, so no message is shown.
        assertNull(message());
        hold(null);
        seed(2);
        use(O);
        assertEquals("Keep the candle burning...", message());
        assertEquals(1, soundCount("particle.soul_escape"));
    }

    @Test
    void delayedStepsWaitTheirTicks() {
        place("summoning_circle", O);
        place("creepy_wardrobe", x(3));
        use(O);
        assertEquals("The circle begins to glow...", message());
        use(x(3).above());
        assertEquals(true, prop(x(3), "open"));
        ticks(10);
        // Ten ticks after the use the wardrobe has moved the player to (3.5, -60, 2.5).
        assertEquals(new Vec3(3.5, -60, 2.5), player.position());
        assertEquals("The wardrobe pulls you in... and out.", message());
        ticks(19);
        assertEquals(true, prop(x(3).above(), "open"));
        ticks(1);
        // The upper door part closes exactly 30 ticks after the use: still open at 29.
        assertEquals(false, prop(x(3).above(), "open"));
        assertEquals(1, soundCount("block.wooden_door.close"));
        ticks(9);
        assertTrue(all(Zombie.class).isEmpty());
        ticks(1);
        // The zombie rises at tick 40, not at 39.
        assertEquals(1, all(Zombie.class).size());
        assertEquals("Something rises from the circle!", message());
    }

    @Test
    void pushHurtsAndBlindsThePlayer() {
        place("ghost_sheet", O);
        survival();
        seed(42); // shove branch
        use(O);
        assertEquals("The ghost pushes you away!", message());
        // The shove takes health from 20 to 19, blinds and pushes toward +z.
        assertEquals(19, player.getHealth());
        assertTrue(player.hasEffect(MobEffects.BLINDNESS));
        assertTrue(player.getDeltaMovement().z > 0);
    }

    @Test
    void useRulesForMissingBranchesHeldChanceAndStamp() {
        place("potion_shelf", O);
        Ctx c = new Ctx(level, O, at(O));
        // A toggle with on set to null still flips brew to 1 and runs the use steps.
        ActAccess.use(c, player, "{toggle:'brew',on:null,use:[{msg:'embrujo.act.sack.treat'}]}");
        assertEquals(1, prop(O, "brew"));
        // The cycle still advances brew to 2 although its step entries are empty or null.
        ActAccess.use(c, player, "{cycle:['brew',3],each:[[],null],use:[{msg:'embrujo.act.storm.clear'}]}");
        assertEquals(2, prop(O, "brew"));
        // chance 0 never shows the message.
        ActAccess.use(c, player, "{use:[{chance:0,msg:'embrujo.act.sack.treat'}]}");
        hold("minecraft:bone");
        // A matching held item runs its own steps and leaves the cycle alone, so brew stays 2.
        ActAccess.use(c, player, "{cycle:['brew',3],held:[[['minecraft:bone'],[{msg:'embrujo.act.sack.treat'}]]]}");
        assertEquals(2, prop(O, "brew"));
        hold(null);
        // Without a give step the recharge is never stamped, so both calls run the use steps and
        // show the rain message.
        String r = "{recharge:[99,[{msg:'embrujo.act.sack.empty'}]],use:[{msg:'embrujo.act.storm.rain'}]}";
        ActAccess.use(c, player, r);
        ActAccess.use(c, player, r); // no give, no stamp
        // Five messages in call order; the chance-0 call adds none.
        assertEquals(List.of("Treats!", "The sky clears.", "Treats!", "Rain begins to fall.", "Rain begins to fall."),
                player.shownMessages.stream().map(m -> m.getString()).toList());
    }
}
