// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPreset {
    private final int surface;

    public WorldPreset(int surface) {
        this.surface = surface;
    }

    public WorldDimensions createWorldDimensions() {
        return new WorldDimensions(surface);
    }
}
