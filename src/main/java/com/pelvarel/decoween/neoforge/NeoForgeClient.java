/*
 * Connects the common client code to NeoForge client events. `init` adds listeners to the mod bus.
 * Client setup queues `DecoweenClient.init`. The renderer and particle-provider registration
 * events each pass an adapter to the common code. A listener on the global bus runs
 * `DevTour.clientTick` after every client tick. Both adapters implement the same `Registrar`, but
 * each acts only on the calls its own event can take and ignores the rest. So the common code can
 * call every `Registrar` method during either registration, and only the matching calls take
 * effect.
 */
package com.pelvarel.decoween.neoforge;

import com.pelvarel.decoween.client.DecoweenClient;
import com.pelvarel.decoween.client.DevTour;

import java.util.function.Function;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Lado cliente de NeoForge. Esta clase SOLO se carga en cliente (ver el guardia en
 * {@link DecoweenNeoForge}), por eso puede tocar clases de render sin romper el dedicado.
 */
final class NeoForgeClient {
    /**
     * Only the static `init` is used, so no instances are ever made.
     */
    private NeoForgeClient() {}

    /**
     * Must receive the mod bus before its registration events fire. The entry point calls this
     * from its constructor, and only on the client dist.
     */
    static void init(IEventBus modBus) {
        // `enqueueWork` runs `DecoweenClient.init` on the main thread after client setup, not on
        // the thread that delivered the event.
        modBus.addListener((FMLClientSetupEvent e) -> e.enqueueWork(DecoweenClient::init));

        // Tick de cliente del autotour (evento del bus GLOBAL de NeoForge).
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> DevTour.clientTick());

        // Renderers: se reenvían tal cual al evento de registro de NeoForge.
        modBus.addListener((EntityRenderersEvent.RegisterRenderers e) -> {
            // Forwards block-entity and entity renderers unchanged to this event. Particle calls
            // are ignored here because particle providers need the separate event below.
            DecoweenClient.registerRenderers(new DecoweenClient.Registrar() {
                @Override
                public <T extends BlockEntity> void blockEntityRenderer(
                        BlockEntityType<T> t, BlockEntityRendererProvider<T> p) {
                    e.registerBlockEntityRenderer(t, p);
                }

                @Override
                public <T extends Entity> void entityRenderer(
                        EntityType<T> t, EntityRendererProvider<T> p) {
                    e.registerEntityRenderer(t, p);
                }

                @Override
                public <T extends ParticleOptions> void particle(
                        ParticleType<T> type,
                        Function<SpriteSet, ParticleProvider<T>> provider) {}

                // Nothing here assigns a `RenderType` to the block, so these calls are simply
                // dropped.
                @Override
                public void renderLayer(Block block, RenderType layer) {
                    // Sin efecto en NeoForge.
                }
            });
        });

        // Partículas vía RegisterParticleProvidersEvent (distinto a RegisterRenderers).
        modBus.addListener((RegisterParticleProvidersEvent e) -> {
            // Mirror image of the renderer adapter: only `particle` acts, and every renderer or
            // render-layer call does nothing.
            DecoweenClient.registerParticles(new DecoweenClient.Registrar() {
                @Override
                public <T extends Entity> void entityRenderer(EntityType<T> t, EntityRendererProvider<T> p) {}

                @Override
                public <T extends BlockEntity> void blockEntityRenderer(
                        BlockEntityType<T> t, BlockEntityRendererProvider<T> p) {}

                @Override
                public void renderLayer(Block block, RenderType layer) {}

                @Override
                public <T extends ParticleOptions> void particle(
                        ParticleType<T> type,
                        Function<SpriteSet, ParticleProvider<T>> provider) {
                    // The event hands over the `SpriteSet` loaded for this particle type, and the
                    // lambda applies the common factory to it to build the provider.
                    e.registerSpriteSet(type, sprites -> provider.apply(sprites));
                }
            });
        });

    }
}
