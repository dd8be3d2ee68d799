// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

/** How an entity tells its level that it left: the level drops it from its entities at once. */
public interface EntityInLevelCallback {
    EntityInLevelCallback NULL = reason -> {};

    void onRemove(Entity.RemovalReason reason);
}
