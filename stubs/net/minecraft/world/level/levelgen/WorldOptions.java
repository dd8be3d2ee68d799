// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level.levelgen;

public class WorldOptions {
    public WorldOptions(long seed, boolean generateStructures, boolean generateBonusChest) {}
}
