// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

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

    private static Holder<MobEffect> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), new MobEffect());
    }
}
