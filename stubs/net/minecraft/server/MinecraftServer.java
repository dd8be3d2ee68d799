// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public abstract class MinecraftServer implements Executor {
    private final Path worldFolder;
    private final LevelSettings settings;
    private final RegistryAccess.Frozen registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(Path worldFolder, LevelSettings settings, WorldDimensions dimensions) {
        this.worldFolder = worldFolder;
        this.settings = settings;
        this.levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, dimensions.surface()));
        this.playerList = new PlayerList(this);
    }

    public MinecraftServer(Path worldFolder) {
        this(worldFolder, readLevelData(worldFolder));
    }

    private MinecraftServer(Path worldFolder, CompoundTag data) {
        this(worldFolder, new LevelSettings(data.getString("LevelName"), GameType.byId(data.getInt("GameType")),
                data.getBoolean("hardcore"), Difficulty.byId(data.getByte("Difficulty")), data.getBoolean("allowCommands"),
                new GameRules(data.getCompound("GameRules")), WorldDataConfiguration.DEFAULT),
                new WorldDimensions(data.getInt("surface")));
        overworld().setGameTime(data.getLong("Time"));
        overworld().setDayTime(data.getLong("DayTime"));
        overworld().setWeatherParameters(0, 0, data.getBoolean("raining"), data.getBoolean("thundering"));
    }

    private static CompoundTag readLevelData(Path worldFolder) {
        try {
            CompoundTag root = NbtIo.read(worldFolder.resolve(LevelResource.LEVEL_DATA_FILE.getId()));
            if (root == null) throw new IllegalStateException("No level.dat in " + worldFolder);
            return root.getCompound("Data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void saveLevelData() {
        ServerLevel overworld = overworld();
        CompoundTag data = new CompoundTag();
        data.putString("LevelName", settings.levelName());
        data.putInt("GameType", settings.gameType().getId());
        data.putBoolean("hardcore", settings.hardcore());
        data.putByte("Difficulty", (byte) settings.difficulty().getId());
        data.putBoolean("allowCommands", settings.allowCommands());
        data.put("GameRules", getGameRules().createTag());
        data.putLong("Time", overworld.getGameTime());
        data.putLong("DayTime", overworld.getDayTime());
        data.putBoolean("raining", overworld.isRaining());
        data.putBoolean("thundering", overworld.isThundering());
        data.putInt("surface", overworld.surface);
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            NbtIo.write(root, worldFolder.resolve(LevelResource.LEVEL_DATA_FILE.getId()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.getId()).normalize();
    }

    public RegistryAccess.Frozen registryAccess() {
        return registries;
    }

    public GameRules getGameRules() {
        return settings.gameRules();
    }

    public GameType getDefaultGameType() {
        return settings.gameType();
    }

    public final ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            task.run();
        }
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        if (tickCount % 6000 == 0) saveEverything(true, false, false);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean forced) {
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
        saveLevelData();
        return true;
    }

    public void stopServer() {
        if (!running) return;
        saveEverything(false, true, false);
        playerList.removeAll();
        running = false;
    }
}
