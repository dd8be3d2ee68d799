package com.pelvarel.decoween.compat;

import com.pelvarel.decoween.Decoween;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Única costura con las partes de la API del juego que cambian entre versiones
 * (aquí, 1.21.1): ids, registros, comida, partículas, sonidos, efectos y saved-data.
 */
public final class V {
    private V() {}

    /** Recurso del mod: "decoween:path". */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Decoween.MOD_ID, path);
    }

    public static boolean hasItem(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        return rl != null && BuiltInRegistries.ITEM.containsKey(rl);
    }

    public static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    public static FoodProperties food(int nutrition, float saturation, boolean always, boolean fast) {
        FoodProperties.Builder b = new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation);
        if (always) b = b.alwaysEdible();
        if (fast) b = b.fast();
        return b.build();
    }

    /** Partícula vanilla sin opciones de ese id, o null si no existe. */
    public static ParticleOptions simpleParticle(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        return rl != null && BuiltInRegistries.PARTICLE_TYPE.get(rl) instanceof SimpleParticleType t ? t : null;
    }

    /** Evento de sonido de un id de sonido Java. */
    public static SoundEvent sound(String id) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.parse(id));
    }

    /** Efecto de ese id, o null si el id no es un efecto. */
    public static MobEffectInstance effect(String id, int ticks, int amplifier, boolean ambient) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) return null;
        return BuiltInRegistries.MOB_EFFECT.getHolder(rl)
                .map(h -> new MobEffectInstance(h, ticks, amplifier, ambient, true)).orElse(null);
    }

    public static void removeEffect(LivingEntity entity, String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl != null) BuiltInRegistries.MOB_EFFECT.getHolder(rl).ifPresent(entity::removeEffect);
    }

    /** Saved-data de ese nombre en el nivel: leído de su tag o creado. */
    public static <T extends VSavedData> T savedData(ServerLevel level, String name,
                                                     Function<CompoundTag, T> load, Supplier<T> create) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(create, (tag, registries) -> load.apply(tag), null), name);
    }

    /** Base de saved-data con la firma de escritura de siempre. */
    public abstract static class VSavedData extends SavedData {
        public abstract CompoundTag write(CompoundTag tag);

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            return write(tag);
        }
    }
}
