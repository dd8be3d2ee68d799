// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Unlike Minecraft's chunk-backed level, blocks live in one map, positions without an entry read
 * as flat generated terrain, and sounds are recorded instead of sent.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public record PlayedSound(String id, double x, double y, double z, float volume, float pitch) {
    }

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final int surface;
    public final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected float rainLevel;
    protected float thunderLevel;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, int surface) {
        this(dimension, isClientSide, surface, new HashMap<>());
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, int surface, Map<BlockPos, BlockState> blocks) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.surface = surface;
        this.blocks = blocks;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public int getMoonPhase() {
        return (int) (getDayTime() / 24000L % 8L + 8L) % 8;
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    public boolean isThundering() {
        return rainLevel * thunderLevel > 0.9F;
    }

    public BlockPos getSharedSpawnPos() {
        return new BlockPos(0, surface + 1, 0);
    }

    /**
     * The limits are fixed at -64 to 319 for every dimension, where Minecraft reads them from the
     * dimension type.
     */
    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < -64 || pos.getY() >= 320;
    }

    /**
     * Any position within the height range counts as loaded, while Minecraft also requires its
     * chunk to be loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    private BlockState generatedState(BlockPos pos) {
        int y = pos.getY();
        if (y > surface) return Blocks.AIR.defaultBlockState();
        if (y == surface) return Blocks.GRASS_BLOCK.defaultBlockState();
        if (y >= surface - 2) return Blocks.DIRT.defaultBlockState();
        return Blocks.BEDROCK.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        BlockState state = blocks.get(pos);
        return state != null ? state : generatedState(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state == generatedState(pos)) blocks.remove(pos);
        else blocks.put(pos, state);
        boolean moved = (flags & 64) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        else if (old.hasBlockEntity() && !old.is(state.getBlock())) removeBlockEntity(pos);
        if (!getBlockState(pos).is(state.getBlock())) return false;
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        syncBlockEntity(pos, state);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public void syncBlockEntity(BlockPos pos, BlockState state) {
        BlockEntity be = blockEntities.get(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (be != null && !be.isRemoved() && be.getType().isValid(state)) {
                be.setBlockState(state);
                return;
            }
            if (be != null) removeBlockEntity(pos);
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        } else if (be != null) {
            removeBlockEntity(pos);
        }
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? 64 : 0));
    }

    /**
     * Empty here, so block changes go nowhere, whereas Minecraft's server level passes them to its
     * chunk source for clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return null;
        BlockEntity be = blockEntities.get(pos);
        if (be != null && be.isRemoved()) {
            blockEntities.remove(pos);
            be = null;
        }
        if (be == null) {
            BlockState state = getBlockState(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                be = entityBlock.newBlockEntity(pos.immutable(), state);
                if (be != null) setBlockEntity(be);
            }
        }
        return be;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || blockEntities.get(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock && be.getType().isValid(state))
                tickBlockEntity(entityBlock, state, be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }

    /**
     * The layer is ignored and only blocks stored in the map count: each gives its emission,
     * capped at 15, minus its Manhattan distance, with nothing blocking, so an emitter of 15 three
     * steps away gives 12; Minecraft's light engine tracks each layer and lets blocks absorb
     * light.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int emission = Math.min(15, e.getValue().getLightEmission());
            if (emission > light) light = Math.max(light, emission - e.getKey().distManhattan(pos));
        }
        return light;
    }

    public abstract List<? extends Player> players();

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.setLevelCallback(reason -> entities.remove(entity));
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> entityClass, AABB area) {
        return getEntitiesOfClass(entityClass, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> entityClass, AABB area, Predicate<? super T> filter) {
        return new ArrayList<>(entities).stream()
                .filter(e -> !e.isRemoved() && entityClass.isInstance(e) && e.getBoundingBox().intersects(area))
                .map(entityClass::cast).filter(filter).toList();
    }

    /**
     * Every call is recorded and the player argument is ignored, while Minecraft's server sends
     * the sound to nearby players other than the given one.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        sounds.add(new PlayedSound(sound.getLocation().toString(), x, y, z, volume, pitch));
    }

    /**
     * Recorded here too, where Minecraft's base level does nothing and only the client plays local
     * sounds.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
        sounds.add(new PlayedSound(sound.getLocation().toString(), x, y, z, volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
    }

    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double xSpeed,
            double ySpeed, double zSpeed) {
    }
}
