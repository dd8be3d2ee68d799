// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import io.netty.buffer.Unpooled;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

/**
 * In place of the network, block entity updates and particles are copied straight into the linked
 * client level, and every particle send is also recorded in sentParticles.
 */
public class ServerLevel extends Level {
    public record SentParticle(ParticleOptions options, double x, double y, double z, int count, double dx,
            double dy, double dz, double speed) {
    }

    public final List<SentParticle> sentParticles = new ArrayList<>();
    public ClientLevel client;
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int surface) {
        super(dimension, false, surface);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.getWorldPath(LevelResource.ROOT).resolve("data").toFile(),
                server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public Iterable<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
        entities.add(player);
        player.setLevelCallback(reason -> removePlayerImmediately(player));
    }

    public void removePlayerImmediately(ServerPlayer player) {
        players.remove(player);
        entities.remove(player);
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean isRaining, boolean isThundering) {
        // Rain and thunder switch fully on or off at once, and both timers are ignored; the real
        // level stores the timers and fades these levels over several ticks.
        this.rainLevel = isRaining ? 1.0F : 0.0F;
        this.thunderLevel = isThundering ? 1.0F : 0.0F;
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        int randomTickSpeed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            BlockState state = e.getValue();
            // Each placed block has a randomTickSpeed-in-4096 chance per tick, for example 3/4096
            // under the default rule; the real level instead picks randomTickSpeed random
            // positions in each 16x16x16 section, which gives about the same rate.
            if (state.isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed && getBlockState(e.getKey()) == state)
                state.randomTick(this, e.getKey(), random);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        tickBlockEntities();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!super.setBlock(pos, state, flags & ~Block.UPDATE_CLIENTS)) return false;
        if (client != null) client.syncBlockEntity(pos, getBlockState(pos));
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, getBlockState(pos), flags);
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        BlockEntity mirror = client == null || be == null ? null : client.getBlockEntity(pos);
        if (mirror != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet)
            mirror.handleUpdateTag(packet.getTag(), client.registryAccess());
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticle(type, x, y, z, count, xDist, yDist, zDist, speed));
        ClientLevel c = client;
        // As the packet does: the options go as bytes written with their type's stream codec, and the
        // client makes its particles from what it reads back with the same codec.
        var codec = (StreamCodec<RegistryFriendlyByteBuf, T>) type.getType().streamCodec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        codec.encode(buf, type);
        T read = codec.decode(buf);
        if (c != null && count == 0) c.addParticle(read, false, x, y, z, speed * xDist, speed * yDist, speed * zDist);
        else if (c != null) for (int i = 0; i < count; i++) {
            double ox = c.random.nextGaussian() * xDist;
            double oy = c.random.nextGaussian() * yDist;
            double oz = c.random.nextGaussian() * zDist;
            double vx = c.random.nextGaussian() * speed;
            double vy = c.random.nextGaussian() * speed;
            double vz = c.random.nextGaussian() * speed;
            c.addParticle(read, false, x + ox, y + oy, z + oz, vx, vy, vz);
        }
        return (int) players.stream().filter(p -> p.position().distanceToSqr(x, y, z) < 32.0 * 32.0).count();
    }
}
