// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final ServerLevel source;
    private final List<LocalPlayer> players = new ArrayList<>();

    /**
     * Shares the server level's block map and copies block entity data straight from it, unlike
     * Minecraft, whose client level is filled from network packets.
     */
    public ClientLevel(ServerLevel source) {
        super(source.dimension(), true, source.surface, source.blocks);
        this.source = source;
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(source.blocks.entrySet())) {
            if (!(e.getValue().getBlock() instanceof EntityBlock)) continue;
            syncBlockEntity(e.getKey(), e.getValue());
            BlockEntity server = source.getBlockEntity(e.getKey());
            BlockEntity mine = blockEntities.get(e.getKey());
            if (server != null && mine != null)
                mine.handleUpdateTag(server.getUpdateTag(source.registryAccess()), registryAccess());
        }
    }

    public Collection<BlockEntity> getBlockEntities() {
        return List.copyOf(blockEntities.values());
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
        if (entity instanceof LocalPlayer player) players.add(player);
    }

    @Override
    public List<LocalPlayer> players() {
        return players;
    }

    @Override
    public long getGameTime() {
        return source.getGameTime();
    }

    @Override
    public long getDayTime() {
        return source.getDayTime();
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed) {
        minecraft.particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed) {
        // The force flag is ignored here, unlike Minecraft, which uses it to skip distance
        // culling.
        minecraft.particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
