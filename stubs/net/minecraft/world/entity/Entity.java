// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    public enum RemovalReason { DISCARDED }

    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private final Set<String> tags = new HashSet<>();
    private boolean removed;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.NULL;
    private boolean shiftKeyDown;
    private boolean sprinting;
    public boolean noPhysics;
    public boolean hurtMarked;

    public Entity(EntityType<?> entityType, Level level) {
        this.type = entityType;
        this.level = level;
        // The built data is thrown away, so nothing here holds synced values, unlike the real
        // entity.
        defineSynchedData(new SynchedEntityData.Builder());
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag compound);

    protected abstract void addAdditionalSaveData(CompoundTag compound);

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void tick() {
        // Only keeps riders in place; the real tick also does fire, air, portal and other base
        // upkeep.
        if (isPassenger() && vehicle.isRemoved()) stopRiding();
        if (isPassenger()) vehicle.positionRider(this);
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

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        for (Entity passenger : passengers) positionRider(passenger);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        this.xRot = xRot;
    }

    /** Moves by the vector onto the ground below (stepping up to 0.6), and steps on it when it ends there. */
    public void move(MoverType type, Vec3 movement) {
        // Walls are not checked and the mover type is ignored, whereas the real move collides on
        // all axes.
        double x = getX() + movement.x, y = getY() + movement.y, z = getZ() + movement.z;
        double ground = Double.NEGATIVE_INFINITY;
        for (int by = (int) Math.floor(getY() + 0.6); by >= Math.floor(Math.min(y, getY())) - 1; by--) {
            BlockPos pos = BlockPos.containing(x, by, z);
            VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
            if (shape.isEmpty()) continue;
            ground = by + shape.bounds().maxY;
            break;
        }
        setPos(x, Math.max(y, ground), z);
        if (y > ground) return;
        BlockPos on = getOnPosLegacy();
        BlockState state = level.getBlockState(on);
        state.getBlock().stepOn(level, on, state, this);
    }

    public BlockPos getOnPosLegacy() {
        return BlockPos.containing(getX(), getY() - 0.2, getZ());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored, so there is no blend with the previous tick's rotation as in
        // the real method.
        float pitch = xRot * ((float) Math.PI / 180F), yaw = -yRot * ((float) Math.PI / 180F);
        float cosPitch = (float) Math.cos(pitch);
        return new Vec3((float) Math.sin(yaw) * cosPitch, -(float) Math.sin(pitch), (float) Math.cos(yaw) * cosPitch);
    }

    public final float getEyeHeight() {
        return type.getDimensions().eyeHeight();
    }

    public final Vec3 getEyePosition() {
        return new Vec3(getX(), getY() + getEyeHeight(), getZ());
    }

    public final AABB getBoundingBox() {
        return type.getDimensions().makeBoundingBox(position.x, position.y, position.z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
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
        return type.getDescription();
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        // There is no cap here; the real addTag refuses a new tag once an entity already has 1024.
        return tags.add(tag);
    }

    /** Only the tags: all that the stand-in saves of an entity. */
    public CompoundTag saveWithoutId(CompoundTag compound) {
        ListTag list = new ListTag();
        for (String tag : tags) list.add(StringTag.valueOf(tag));
        compound.put("Tags", list);
        return compound;
    }

    public void load(CompoundTag compound) {
        // Loaded tags are added to the ones already held, whereas the real load clears them first.
        for (Tag tag : compound.getList("Tags", Tag.TAG_STRING)) tags.add(((StringTag) tag).getAsString());
    }

    public boolean hurt(DamageSource source, float amount) {
        // Returns true for any entity that is not removed; the real base method returns false.
        return !isRemoved();
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public final boolean isRemoved() {
        return removed;
    }

    public void setLevelCallback(EntityInLevelCallback levelCallback) {
        this.levelCallback = levelCallback;
    }

    public void discard() {
        removed = true;
        levelCallback.onRemove(RemovalReason.DISCARDED);
        stopRiding();
        for (Entity passenger : List.copyOf(passengers)) passenger.stopRiding();
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this.vehicle || vehicle == this || vehicle.isRemoved()) return false;
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void positionRider(Entity passenger) {
        // A vehicle at y 64 that is 0.6 tall puts its passenger at 64.6, with none of the real
        // attachment points.
        passenger.setPos(getX(), getY() + type.getDimensions().height(), getZ());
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
}
