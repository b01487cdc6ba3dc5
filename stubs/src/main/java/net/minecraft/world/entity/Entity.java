// Stand-in for the host (Minecraft): position, motion, rotation, riding and removal of an entity.
// Ids count up from 1 as entities are made; an entity prints as #id.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    /**
     * The UUID here is fixed by the id, so it repeats from run to run; Minecraft gives each entity
     * a random one.
     */
    private final UUID uuid = new UUID(0x5b3aL, id);
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    protected final SynchedEntityData entityData;
    /**
     * Seeded with the id, so each run draws the same numbers, unlike Minecraft's unseeded random
     * source.
     */
    protected final Random random = new Random(id);
    public boolean noCulling;
    public boolean noPhysics;
    public int tickCount;
    public float yRotO;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** Saving and loading: the stand-in keeps no saves, so nothing calls these. */
    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    /**
     * Only the three coordinates change here; Minecraft's setPos also moves the entity's bounding
     * box.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /** Rides the vehicle if it takes this entity as a passenger. */
    public boolean startRiding(Entity vehicle) {
        if (this.vehicle != null || !vehicle.addPassenger(this)) {
            return false;
        }
        this.vehicle = vehicle;
        return true;
    }

    protected boolean addPassenger(Entity passenger) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void tick() {
        baseTick();
    }

    /**
     * Only the previous yaw and the tick count are kept here; Minecraft's baseTick also handles
     * fire, water, portals and more.
     */
    public void baseTick() {
        yRotO = yRot;
        tickCount++;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
