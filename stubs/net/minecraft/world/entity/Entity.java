// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;
    private boolean shiftKeyDown;
    private boolean sprinting;
    public boolean noPhysics;
    public boolean hurtMarked;

    public Entity(EntityType<?> entityType, Level level) {
        this.type = entityType;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag compound);

    protected abstract void addAdditionalSaveData(CompoundTag compound);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (isPassenger() && getVehicle().isRemoved()) stopRiding();
        if (isPassenger()) getVehicle().positionRider(this);
    }

    public final Vec3 position() {
        return position;
    }

    public final double getX() {
        return position.x;
    }

    public final double getY() {
        return position.y;
    }

    public final double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public final void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        for (Entity passenger : passengers) positionRider(passenger);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public Vec3 getViewVector(float partialTicks) {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public final float getEyeHeight() {
        return type.getDimensions().eyeHeight();
    }

    public final double getEyeY() {
        return position.y + getEyeHeight();
    }

    public final Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public final AABB getBoundingBox() {
        return type.getDimensions().makeBoundingBox(position.x, position.y, position.z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean keyDown) {
        this.shiftKeyDown = keyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSpectator() {
        return false;
    }

    public Component getName() {
        return getTypeName();
    }

    protected Component getTypeName() {
        return type.getDescription();
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved();
    }

    public boolean hurt(DamageSource source, float amount) {
        return !isInvulnerableTo(source);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public final boolean isRemoved() {
        return removalReason != null;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public final void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (reason.shouldDestroy()) stopRiding();
        for (Entity passenger : List.copyOf(passengers)) passenger.stopRiding();
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this.vehicle || vehicle == this || vehicle.isRemoved()) return false;
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    protected void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public void positionRider(Entity passenger) {
        if (hasPassenger(passenger)) passenger.setPos(getX(), getY() + type.getDimensions().height(), getZ());
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "', x=" + getX() + ", y=" + getY()
                + ", z=" + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED(true),
        DISCARDED(true),
        UNLOADED_WITH_PLAYER(false),
        CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }
}
