/*
 * Gathers the client-side setup that each loader drives. init points the shared guide opener at
 * GuideScreen. The register methods hand the block-entity and seat renderers, the particle
 * provider and per-block render layers to a Registrar that the loader implements. Each of them
 * reads entries from Content through get().
 */
package com.pelvarel.decoween.client;

import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.Decoween;
import com.pelvarel.decoween.block.BlockSpec;
import com.pelvarel.decoween.client.fx.FxParticle;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Cableado del cliente: cada loader llama a estos registros a través de un {@link Registrar}.
 */
public final class DecoweenClient {
    /** Registros del cliente que implementa cada loader. */
    public interface Registrar {
        <T extends BlockEntity> void blockEntityRenderer(BlockEntityType<T> type,
                BlockEntityRendererProvider<T> provider);
        <T extends Entity> void entityRenderer(EntityType<T> type, EntityRendererProvider<T> provider);
        <T extends ParticleOptions> void particle(ParticleType<T> type,
                Function<SpriteSet, ParticleProvider<T>> provider);
        /**
         * Assigns the render layer a block is drawn in.
         */
        void renderLayer(Block block, RenderType layer);
    }

    private DecoweenClient() {}

    public static void init() {
        Decoween.openGuide = () -> Minecraft.getInstance().setScreen(new GuideScreen());
    }

    public static void registerRenderers(Registrar r) {
        r.blockEntityRenderer(Content.BLOCK_ENTITY.get(), AnimRenderer::new);
        // Seat entities get a renderer that draws nothing.
        r.entityRenderer(Content.SEAT.get(), NoopRenderer::new);
    }

    public static void registerParticles(Registrar r) {
        // The provider is built per sprite set through FxParticle::provider.
        r.particle(Content.FX.get(), FxParticle::provider);
    }

    public static void registerLayers(Registrar r) {
        // Each spec's key is used to look up its block in BLOCKS, so every spec id needs a
        // matching block entry.
        for (Map.Entry<String, BlockSpec> e : Content.SPECS.entrySet()) {
            String render = e.getValue().render;
            // A null or unknown render value is not "solid", so it falls through.
            if ("solid".equals(render)) continue; // sólido: no necesita capa
            // "translucent" maps to the translucent layer; every other non-solid value, null
            // included, gets cutoutMipped.
            r.renderLayer(Content.BLOCKS.get(e.getKey()).get(),
                    "translucent".equals(render) ? RenderType.translucent() : RenderType.cutoutMipped());
        }
    }
}
