// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level.levelgen;

public final class WorldDimensions {
    private final int surface;

    public WorldDimensions(int surface) {
        this.surface = surface;
    }

    public int surface() {
        return surface;
    }
}
