// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Holds a single overworld and keeps the whole world, placed blocks included, in level.dat,
 * whereas the real server also has the Nether and End and keeps blocks in region files.
 */
public abstract class MinecraftServer implements Executor {
    private final Path worldFolder;
    private final LevelSettings settings;
    private final RegistryAccess.Frozen registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(Path worldFolder, LevelSettings settings, WorldDimensions dimensions) {
        this.worldFolder = worldFolder;
        this.settings = settings;
        this.overworld = new ServerLevel(this, Level.OVERWORLD, dimensions.surface());
    }

    public MinecraftServer(Path worldFolder) {
        this(worldFolder, readLevelData(worldFolder));
    }

    private MinecraftServer(Path worldFolder, CompoundTag data) {
        // After a reload the difficulty is always Peaceful because saveEverything does not write
        // it; the real level.dat keeps it.
        this(worldFolder, new LevelSettings("", GameType.valueOf(data.getString("GameType")), false, Difficulty.PEACEFUL,
                false, new GameRules(data.getCompound("GameRules")), WorldDataConfiguration.DEFAULT),
                new WorldDimensions(data.getInt("surface")));
        overworld.setGameTime(data.getLong("Time"));
        overworld.setDayTime(data.getLong("DayTime"));
        overworld.setWeatherParameters(0, 0, data.getInt("raining") != 0, data.getInt("thundering") != 0);
        for (Tag tag : data.getList("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) tag;
            int[] pos = block.getIntArray("Pos");
            overworld.setBlock(new BlockPos(pos[0], pos[1], pos[2]), readBlockState(block), Block.UPDATE_ALL);
        }
    }

    /** Placed blocks are kept as their id and property values; a value is written as its toString. */
    private static CompoundTag writeBlockState(BlockPos pos, BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putIntArray("Pos", new int[] {pos.getX(), pos.getY(), pos.getZ()});
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        state.getValues().forEach((property, value) -> tag.putString(property.getName(), value.toString()));
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState readBlockState(CompoundTag tag) {
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("Name"))).defaultBlockState();
        for (Property property : state.getValues().keySet()) {
            for (Object value : property.getPossibleValues())
                if (value.toString().equals(tag.getString(property.getName())))
                    state = state.setValue(property, (Comparable) value);
        }
        return state;
    }

    private static CompoundTag readLevelData(Path worldFolder) {
        try {
            return NbtIo.read(worldFolder.resolve("level.dat")).getCompound("Data");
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
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        overworld.tick(hasTimeLeft);
        if (tickCount % 6000 == 0) saveEverything(true, false, false);
        // Only the Post event is posted; NeoForge's server also posts ServerTickEvent.Pre before
        // the tick runs.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean forced) {
        playerList.saveAll();
        overworld.getDataStorage().save();
        CompoundTag data = new CompoundTag();
        data.putString("GameType", settings.gameType().name());
        data.put("GameRules", settings.gameRules().createTag());
        data.putLong("Time", overworld.getGameTime());
        data.putLong("DayTime", overworld.getDayTime());
        data.putInt("raining", overworld.isRaining() ? 1 : 0);
        data.putInt("thundering", overworld.isThundering() ? 1 : 0);
        data.putInt("surface", overworld.surface);
        ListTag blocks = new ListTag();
        overworld.blocks.forEach((pos, state) -> blocks.add(writeBlockState(pos, state)));
        data.put("Blocks", blocks);
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            NbtIo.write(root, worldFolder.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    public void stopServer() {
        if (!running) return;
        saveEverything(false, true, false);
        playerList.removeAll();
        running = false;
    }
}
