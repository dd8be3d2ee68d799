package com.pelvarel.decoween.platform;

import java.util.ServiceLoader;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

/**
 * Punto de extensión a través del cual el código común de Decoween habla con el
 * loader. La implementación se obtiene mediante {@link ServiceLoader}. El código
 * común solo trabaja contra esta interfaz, nunca contra la API de un loader concreto.
 */
public interface Platform {
    /**
     * Resolved once when the interface is initialised, using the first provider found. If none is
     * found, the exception is raised from the static initialiser, so the first access to Platform
     * fails.
     */
    Platform INSTANCE = ServiceLoader.load(Platform.class).findFirst()
            .orElseThrow(() -> new IllegalStateException("Decoween: no hay implementación de Platform"));

    /**
     * Always returns the same shared instance.
     */
    static Platform get() {
        return INSTANCE;
    }

    String loaderName();

    /**
     * Registra {@code factory} en {@code registry} y devuelve el supplier diferido.
     */
    <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String name, Supplier<T> factory);

    /** Callback por tick de servidor. */
    void onServerTick(Consumer<MinecraftServer> listener);

    /** Callback al conectarse un jugador. */
    void onPlayerJoin(Consumer<ServerPlayer> listener);

    /**
     * Registra la inflamabilidad de un bloque. Por defecto no hace nada.
     */
    default void flammable(Block block, int encouragement, int flammability) {}

    /** Ejecuta {@code task} una vez completados los registros. */
    void afterRegistration(Runnable task);
}
