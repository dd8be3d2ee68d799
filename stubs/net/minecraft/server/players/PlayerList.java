// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        players.add(player);
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        // No logout event is posted; NeoForge's remove posts PlayerLoggedOutEvent.
        save(player);
        player.serverLevel().removePlayerImmediately(player);
        players.remove(player);
    }

    public void removeAll() {
        for (ServerPlayer player : new ArrayList<>(players)) remove(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** A player's data lies in the world's playerdata folder, under the player's name. */
    private Path file(ServerPlayer player) {
        // The real list names these files by the player's UUID.
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(player.getName().getString() + ".dat");
    }

    private void load(ServerPlayer player) {
        Path file = file(player);
        try {
            if (Files.isRegularFile(file)) player.load(NbtIo.read(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected void save(ServerPlayer player) {
        try {
            NbtIo.write(player.saveWithoutId(new CompoundTag()), file(player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveAll() {
        for (ServerPlayer player : players) save(player);
    }
}
