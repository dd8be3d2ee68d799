// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.server;

import java.util.Objects;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

public class Bootstrap {
    private static volatile boolean isBootstrapped;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        // Loads only these few classes so that their static fields register; the real bootStrap
        // also freezes the built-in registries, which stay open here.
        Objects.requireNonNull(SoundEvents.BOOK_PAGE_TURN);
        Objects.requireNonNull(MobEffects.LUCK);
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(EntityType.PLAYER);
        Objects.requireNonNull(Items.SHEARS);
        Objects.requireNonNull(ParticleTypes.CRIT);
        MappedRegistry<WorldPreset> presets = new MappedRegistry<>(Registries.WORLD_PRESET);
        WorldPresets.bootstrap(presets);
        Registry.register((Registry) BuiltInRegistries.REGISTRY, Registries.WORLD_PRESET.location(), presets);
    }
}
