// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * The level argument is ignored; the real method can move the player to another dimension.
     */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yaw, float pitch) {
        stopRiding();
        moveTo(x, y, z, yaw, pitch);
    }
}
