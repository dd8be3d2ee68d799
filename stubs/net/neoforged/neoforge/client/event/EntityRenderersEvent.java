// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public RegisterRenderers() {}

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> provider) {
            // This stub builds the renderer at once with a blank context, unlike NeoForge, which
            // only records the provider and builds renderers later with a filled context.
            Minecraft.getInstance().entityRenderers.put(entityType, provider.create(new EntityRendererProvider.Context()));
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType,
                                                                        BlockEntityRendererProvider<T> provider) {
            Minecraft.getInstance().blockEntityRenderers.put(blockEntityType,
                    provider.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
