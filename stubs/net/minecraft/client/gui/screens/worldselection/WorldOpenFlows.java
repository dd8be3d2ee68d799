// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.gui.screens.worldselection;

import java.nio.file.Path;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * worldOptions and lastScreen are ignored in this stub, unlike Minecraft, which builds the new
     * world from those options.
     */
    public void createFreshLevel(String levelName, LevelSettings levelSettings, WorldOptions worldOptions,
                                 Function<RegistryAccess, WorldDimensions> dimensionsGetter, Screen lastScreen) {
        WorldDimensions dimensions = dimensionsGetter.apply(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
        minecraft.doWorldLoad(new IntegratedServer(savesFolder().resolve(levelName), levelSettings, dimensions));
    }

    public void openWorld(String worldName, Runnable onFail) {
        IntegratedServer server;
        try {
            server = new IntegratedServer(savesFolder().resolve(worldName));
        } catch (RuntimeException e) {
            onFail.run();
            return;
        }
        minecraft.doWorldLoad(server);
    }

    private Path savesFolder() {
        return minecraft.gameDirectory.toPath().resolve("saves");
    }
}
