// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldFolder, LevelSettings settings, WorldDimensions dimensions) {
        super(worldFolder, settings, dimensions);
    }

    public IntegratedServer(Path worldFolder) {
        super(worldFolder);
    }
}
