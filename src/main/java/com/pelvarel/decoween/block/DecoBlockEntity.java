package com.pelvarel.decoween.block;

import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.logic.Logic;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * BlockEntity común ("piece") de las piezas con tick o animación: reparte los ticks de la
 * lógica cada n ticks y guarda la animación en curso, que viaja al cliente en el update tag.
 */
public class DecoBlockEntity extends BlockEntity {
    /** Tick de juego en que empezó la animación. */
    public long animStart;
    private int[] frames;
    private int frameTicks;
    private int countdown;

    public DecoBlockEntity(BlockPos pos, BlockState state) {
        super(Content.BLOCK_ENTITY.get(), pos, state);
    }

    /** Cada n ticks, con n sorteado de nuevo entre tick[0] y tick[1]. */
    void tick() {
        if (--countdown > 0) return;
        BlockState state = getBlockState();
        if (!(state.getBlock() instanceof DecoBlock block)) return;
        int[] t = block.spec.tick;
        countdown = t[0] + (t[1] > t[0] ? level.random.nextInt(t[1] - t[0] + 1) : 0);
        if (level.isClientSide) Logic.clientTick(block, level, worldPosition, state, this);
        else Logic.serverTick(block, level, worldPosition, state, this);
    }

    public void startAnim(int[] frames, int ticks) {
        this.frames = frames;
        this.frameTicks = Math.max(1, ticks);
        this.animStart = level.getGameTime();
        setChanged();
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    /** Clave de la frame en ese instante (la última al acabar la secuencia), o null sin animación. */
    public Integer frameAt(float partial) {
        if (frames == null || frames.length == 0 || level == null) return null;
        int i = (int) ((level.getGameTime() - animStart + partial) / frameTicks);
        return frames[Math.max(0, Math.min(frames.length - 1, i))];
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (frames == null) return;
        tag.putIntArray("frames", frames);
        tag.putInt("frameTicks", frameTicks);
        tag.putLong("animStart", animStart);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (!tag.contains("frames")) return;
        frames = tag.getIntArray("frames");
        frameTicks = Math.max(1, tag.getInt("frameTicks"));
        animStart = tag.getLong("animStart");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
