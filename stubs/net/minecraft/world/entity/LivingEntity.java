// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    /**
     * Health is a plain field starting at 20 here, while Minecraft keeps it in synched entity
     * data, capped by the max-health attribute.
     */
    private float health = 20.0F;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    public int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Nothing is read or written here, while Minecraft saves health, effects and other living
     * state.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    public void tick() {
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tick(this, () -> {}));
        if (health <= 0.0F && ++deathTime >= 20 && !level().isClientSide()) discard();
        if (!useItem.isEmpty() && --useItemRemaining == 0) {
            ItemStack used = useItem;
            useItem = ItemStack.EMPTY;
            used.finishUsingItem(level(), this);
        }
    }

    /** Mobs in the stand-in hold nothing; players answer from their inventory. */
    public ItemStack getItemInHand(InteractionHand hand) {
        return ItemStack.EMPTY;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || !useItem.isEmpty()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage here is subtracted in full, with no armor, resistance or invulnerability ticks,
        // all of which Minecraft applies.
        if (isRemoved() || level().isClientSide() || health <= 0.0F || amount <= 0.0F) return false;
        health = Math.max(0.0F, health - amount);
        hurtMarked = true;
        return true;
    }

    public boolean addEffect(MobEffectInstance effectInstance) {
        MobEffectInstance old = activeEffects.putIfAbsent(effectInstance.getEffect(), effectInstance);
        return old == null || old.update(effectInstance);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    public ItemStack eat(Level level, ItemStack food, FoodProperties foodProperties) {
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EAT, SoundSource.NEUTRAL, 1.0F,
                1.0F + (level.random.nextFloat() - level.random.nextFloat()) * 0.4F);
        food.consume(1, this);
        return food;
    }
}
