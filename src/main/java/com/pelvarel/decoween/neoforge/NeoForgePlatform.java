/*
 * Implements the common `Platform` interface on NeoForge. `register` lazily creates one
 * `DeferredRegister` per registry key under the "decoween" namespace and stores it in `REGISTERS`.
 * The entry point attaches every stored register to the mod bus right after `Decoween.init`, so
 * registrations must happen during that init. Tick and join callbacks go on the global NeoForge
 * bus. `afterRegistration` instead needs the mod bus held in `modBus`, which must already be set.
 */
package com.pelvarel.decoween.neoforge;

import com.pelvarel.decoween.platform.Platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Hook de plataforma sobre el event bus de NeoForge. */
public final class NeoForgePlatform implements Platform {
    // Un DeferredRegister por tipo de registry, indexados por su ResourceKey.
    static final Map<ResourceKey<?>, DeferredRegister<?>> REGISTERS = new LinkedHashMap<>();
    /**
     * The entry point sets this before `Decoween.init`. `afterRegistration` reads it, so it would
     * be null if called earlier.
     */
    static IEventBus modBus;

    @Override
    public String loaderName() {
        return "NeoForge 1.21.1";
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R, T extends R> Supplier<T> register(
            ResourceKey<Registry<R>> registry, String name, Supplier<T> factory) {
        // `computeIfAbsent` keeps exactly one register per key. The unchecked cast holds because
        // each entry was created from that same key.
        DeferredRegister<R> reg = (DeferredRegister<R>) REGISTERS
                .computeIfAbsent(registry, k -> DeferredRegister.create(registry, "decoween"));
        // The returned holder yields the object only after its register has been attached to the
        // mod bus and registration has run.
        return reg.register(name, factory);
    }

    @Override
    public void onServerTick(Consumer<MinecraftServer> listener) {
        // The `Post` event fires once at the end of each server tick.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> listener.accept(e.getServer()));
    }

    @Override
    public void onPlayerJoin(Consumer<ServerPlayer> listener) {
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            // The event exposes a general player entity, so only `ServerPlayer` instances reach
            // the listener.
            if (e.getEntity() instanceof ServerPlayer p) listener.accept(p);
        });
    }

    @Override
    public void flammable(Block block, int encouragement, int flammability) {
        // El bloque de fuego del juego guarda la propagación y la inflamabilidad de cada bloque.
        ((FireBlock) Blocks.FIRE).setFlammable(block, encouragement, flammability);
    }

    @Override
    public void afterRegistration(Runnable task) {
        // During common setup, `enqueueWork` runs the task on the main thread, once registration
        // is complete.
        modBus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(task));
    }
}
