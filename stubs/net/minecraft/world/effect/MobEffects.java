// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only these effects, each as a bare MobEffect with no category, colour or attribute
 * modifiers.
 */
public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> JUMP = register("jump_boost");
    public static final Holder<MobEffect> CONFUSION = register("nausea");
    public static final Holder<MobEffect> BLINDNESS = register("blindness");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> SATURATION = register("saturation");
    public static final Holder<MobEffect> GLOWING = register("glowing");
    public static final Holder<MobEffect> LUCK = register("luck");
    public static final Holder<MobEffect> DARKNESS = register("darkness");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> WITHER = register("wither");
    public static final Holder<MobEffect> WEAKNESS = register("weakness");
    public static final Holder<MobEffect> HUNGER = register("hunger");
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue");
    public static final Holder<MobEffect> LEVITATION = register("levitation");
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = register("hero_of_the_village");

    private static Holder<MobEffect> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), new MobEffect());
    }
}
