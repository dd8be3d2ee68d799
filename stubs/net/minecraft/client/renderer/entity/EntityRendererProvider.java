// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {}
}
