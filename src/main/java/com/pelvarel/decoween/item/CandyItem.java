/*
 * Builds an item from a JSON spec, with optional food values, that on the server applies listed
 * potion effects and plays either a "trick" or a plain sparkle when eaten. The constructor derives
 * stack size and food settings before the superclass is built. finishUsingItem reads the `candy`
 * object on every finished use, then hands back to Item for the normal consumption.
 */
package com.pelvarel.decoween.item;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.compat.V;
import com.pelvarel.decoween.logic.Fx;
import com.pelvarel.decoween.logic.Logic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** One item class drives every candy. Consuming it runs the candy
 * behaviour (effects, fx, trick) read from the `candy` key. */
public class CandyItem extends Item {
    private final JsonObject spec;

    public CandyItem(JsonObject spec) {
        super(properties(spec));
        this.spec = spec;
    }

    /**
     * Static because it runs inside the super call, before `spec` is assigned. Defaults give stack
     * 64, nutrition 2 and saturation 0.3. The fourth food argument is true only when `seconds` is
     * 0.81 or less, so the default of 1.6 gives false.
     */
    private static Properties properties(JsonObject spec) {
        JsonObject food = Spec.obj(spec, "food");
        Properties p = new Properties().stacksTo(Spec.integer(spec, "stack", 64));
        if (food != null) {
            p = p.food(V.food(Spec.integer(food, "nutrition", 2),
                    (float) Spec.num(food, "saturation", 0.3),
                    Spec.bool(food, "always", false),
                    Spec.num(food, "seconds", 1.6) <= 0.81));
        }
        return p;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Effects and fx run only on the server, but super is still called on both sides so the
        // stack is consumed normally.
        if (!level.isClientSide) {
            JsonObject candy = Spec.obj(spec, "candy");
            JsonArray effects = candy != null ? Spec.arr(candy, "effects") : null;
            if (effects != null) {
                // Each entry is an array [id, seconds, amplifier]; seconds are multiplied by 20 to
                // give ticks, so [id, 5, 1] lasts 100 ticks.
                for (JsonElement e : effects) {
                    JsonArray ef = e.getAsJsonArray();
                    Logic.giveEffect(entity, ef.get(0).getAsString(),
                            ef.get(1).getAsInt() * 20, ef.get(2).getAsInt());
                }
            }
            // Particles and the trick sound play one block above the eater's feet.
            Vec3 at = entity.position().add(0, 1, 0);
            if (candy != null && Spec.bool(candy, "trick", false)) {
                Fx.sound(level, "mob.witch.celebrate", at, 0.7f, 1.2f);
                Fx.spawn(level, "embrujo:skull_smoke", at, null);
                if (entity instanceof Player pl) Logic.actionbar(pl, "embrujo.bowl.trick", "§5");
            } else {
                Fx.spawn(level, "embrujo:sparkle_small", at,
                        Fx.Vars.color(new float[]{1, 0.75f, 0.3f, 1}));
            }
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
