/*
 * Runs a ship vehicle built on the Superb Warfare GeoVehicleEntity base. Shots from the driver
 * seat's selected weapon trigger a one-shot GeckoLib animation and server-side muzzle or smoke
 * particles, and then go to the base shooting logic. Damage that would kill the ship instead
 * starts a sinking phase: a synced flag, a tick counter, the start height and a roll direction,
 * all saved to NBT. While the ship sinks, baseTick pushes it down at a rising rate, tilts it and
 * spawns client particles until it is discarded by depth or time. The movement animation picks an
 * idle, sailing or turning loop from driver input and velocity.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;
import com.atsuishio.superbwarfare.tools.ParticleTool;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class USSIndependenceEntity extends GeoVehicleEntity {

    /**
     * Seat index whose selected weapon decides which firing effects play.
     */
    private static final int DRIVER_SEAT = 0;

    /**
     * Compared against getSelectedWeapon; any other index gets no extra animation or particles,
     * only the base shot.
     */
    private static final int MAIN_CANNON_WEAPON = 0;
    private static final int LEFT_CRAM_WEAPON = 1;
    private static final int RIGHT_CRAM_WEAPON = 2;

    /**
     * Sinking ends at whichever limit is hit first. Counting only the setPos steps, the 72-block
     * depth is passed near tick 363, before the rate cap and well before 700 ticks.
     */
    private static final int MAX_SINKING_TICKS = 700;
    private static final double SINK_DESPAWN_DEPTH = 72.0D;
    /**
     * The rate grows by 0.00065 per tick from 0.08 and reaches the 0.38 cap at about tick 462.
     */
    private static final double START_SINK_RATE = 0.08D;
    private static final double MAX_SINK_RATE = 0.38D;

    private static final String MOVE_CONTROLLER = "uss_independence_move";
    private static final String FIRE_CONTROLLER = "uss_independence_fire";

    /**
     * These keys must match the triggerableAnim names registered on the fire controller.
     */
    private static final String FIRE_CANNON_TRIGGER = "fire_cannon";
    private static final String FIRE_LEFT_TRIGGER = "fire_left";
    private static final String FIRE_RIGHT_TRIGGER = "fire_right";
    private static final String BARRAGE_TRIGGER = "barrage";

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animationidle");
    private static final RawAnimation SAILING = RawAnimation.begin().thenLoop("animationsailing");
    private static final RawAnimation TURN_LEFT = RawAnimation.begin().thenLoop("animationturnleft");
    private static final RawAnimation TURN_RIGHT = RawAnimation.begin().thenLoop("animationturnright");

    /**
     * thenPlay runs once per trigger, unlike the looping movement animations above.
     */
    private static final RawAnimation CANNON_FIRE = RawAnimation.begin().thenPlay("animationcannonfire");
    private static final RawAnimation FIRE_LEFT = RawAnimation.begin().thenPlay("animationfireleft");
    private static final RawAnimation FIRE_RIGHT = RawAnimation.begin().thenPlay("animationfireright");
    private static final RawAnimation BARRAGE = RawAnimation.begin().thenPlay("animationbarrage");

    /**
     * The sinking flag is synced to clients, which run the sinking particles; the rest of the
     * sinking state is kept in plain fields, and all of it is saved with the entity.
     */
    private static final EntityDataAccessor<Boolean> SINKING =
            SynchedEntityData.defineId(USSIndependenceEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Ticks since sinking began, reset to 0 by startSinking.
     */
    private int sinkingTicks;
    private double sinkingStartY;
    /**
     * Either +1 or -1 once sinking starts, and sets which way the hull rolls.
     */
    private float sinkRollDirection = 1.0F;

    public USSIndependenceEntity(EntityType<USSIndependenceEntity> type, Level level) {
        super(type, level);
        // noCulling keeps the large model rendering even when the entity's box is outside the
        // view.
        this.noCulling = true;
        this.initSeatData(1);
        this.checkSeatsSize();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // SINKING must be defined here, before any get or set of the flag.
        builder.define(SINKING, false);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Sinking", this.isSinking());
        compound.putInt("SinkingTicks", this.sinkingTicks);
        compound.putDouble("SinkingStartY", this.sinkingStartY);
        compound.putFloat("SinkRollDirection", this.sinkRollDirection);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Missing keys read as false or zero, so a save without them loads as not sinking.
        this.entityData.set(SINKING, compound.getBoolean("Sinking"));
        this.sinkingTicks = compound.getInt("SinkingTicks");
        this.sinkingStartY = compound.getDouble("SinkingStartY");
        this.sinkRollDirection = compound.getFloat("SinkRollDirection");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);

        // The 5-tick transition blends between the idle, sailing and turning loops.
        data.add(new AnimationController<>(this, MOVE_CONTROLLER, 5, this::moveAnimation));
        // The state handler always returns STOP, so this controller shows nothing until one of its
        // triggers fires.
        data.add(new AnimationController<>(this, FIRE_CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(FIRE_CANNON_TRIGGER, CANNON_FIRE)
                .triggerableAnim(FIRE_LEFT_TRIGGER, FIRE_LEFT)
                .triggerableAnim(FIRE_RIGHT_TRIGGER, FIRE_RIGHT)
                .triggerableAnim(BARRAGE_TRIGGER, BARRAGE)
        );
    }

    /**
     * The checks run in order. Sinking stops the loop. Holding exactly one of left or right picks
     * a turn. With no forward or back input and a horizontal speed squared of 0.00002 or less, the
     * ship idles at a fixed 0.75 speed. Everything else sails, including holding left and right
     * together.
     */
    private PlayState moveAnimation(AnimationState<USSIndependenceEntity> state) {
        if (this.isSinking()) {
            return PlayState.STOP;
        }

        state.setControllerSpeed(this.shipAnimationSpeed());

        if (this.leftInputDown() && !this.rightInputDown()) {
            return state.setAndContinue(TURN_LEFT);
        }

        if (this.rightInputDown() && !this.leftInputDown()) {
            return state.setAndContinue(TURN_RIGHT);
        }

        if (!this.forwardInputDown()
                && !this.backInputDown()
                && !(this.getDeltaMovement().horizontalDistanceSqr() > 0.00002)) {
            state.setControllerSpeed(0.75F);
            return state.setAndContinue(IDLE);
        }

        return state.setAndContinue(SAILING);
    }

    /**
     * Takes the larger of speed times 3.5 and turn rate times 0.08, then clamps it. For example,
     * speed 0.2 gives 0.7, and a 10-degree turn delta gives 0.8, so the result is 0.8. An idle
     * ship is raised to the 0.30 floor.
     */
    private float shipAnimationSpeed() {
        double movementSpeed = this.getDeltaMovement().horizontalDistance();
        float turnSpeed = Math.abs(this.getDeltaRot()) * 0.08F;
        float animationSpeed = (float) Math.max(movementSpeed * 3.5D, turnSpeed);

        if (this.forwardInputDown() || this.backInputDown() || this.leftInputDown() || this.rightInputDown()) {
            animationSpeed = Math.max(animationSpeed, 0.30F);
        }

        return Mth.clamp(animationSpeed, 0.30F, 1.80F);
    }

    @Override
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        int selectedWeapon = this.getSelectedWeapon(DRIVER_SEAT);

        if (selectedWeapon == MAIN_CANNON_WEAPON) {
            // The main-cannon particles need both a shooter and the server level. spawnCramSmoke
            // makes the same check itself.
            this.triggerAnim(FIRE_CONTROLLER, FIRE_CANNON_TRIGGER);

            if (shooter != null && this.level() instanceof ServerLevel serverLevel) {
                this.spawnAllMainCannonMuzzleParticles(shooter, serverLevel);
            }
        } else if (selectedWeapon == LEFT_CRAM_WEAPON) {
            this.triggerAnim(FIRE_CONTROLLER, FIRE_LEFT_TRIGGER);
            this.spawnCramSmoke(shooter);
        } else if (selectedWeapon == RIGHT_CRAM_WEAPON) {
            this.triggerAnim(FIRE_CONTROLLER, FIRE_RIGHT_TRIGGER);
            this.spawnCramSmoke(shooter);
        }

        // Runs after the effects for every weapon index, including ones not matched above.
        super.vehicleShoot(shooter, uuid, target);
    }

    private void spawnAllMainCannonMuzzleParticles(LivingEntity shooter, ServerLevel serverLevel) {
        // The front turrets use a 180-degree offset and the rear turret 0, so the rear muzzles
        // point the opposite way.
        Vec3 frontDirection = this.turretDirection(180.0F);
        Vec3 rearDirection = this.turretDirection(0.0F);

        // Two front turrets and one rear turret, each with a pair of barrels
        this.spawnCannonPairMuzzleParticles(serverLevel, frontDirection, 0.00D,  6.25D, -14.00, 0.80D, 0.85D, 6.75D );
        this.spawnCannonPairMuzzleParticles(serverLevel, frontDirection, 0.00D,  8.06D,  -7.75, 0.75D, 0.85D, 6.0D );
        this.spawnCannonPairMuzzleParticles(serverLevel, rearDirection,  0.00D,  6.25D,  14.25, 0.80D, 0.85D, 6.25D );
    }

    /**
     * The pitch is clamped to the same limits the model uses for the barrel bones. The yaw is hull
     * yaw minus turret yaw plus the offset: for example, hull 90, turret 0 and offset 180 give
     * 270.
     */
    private Vec3 turretDirection(float yawOffset) {
        float pitch = Mth.clamp(this.getTurretXRot(), this.getTurretMinPitch(), this.getTurretMaxPitch());
        float yaw = this.getYRot() - this.getTurretYRot() + yawOffset;

        return Vec3.directionFromRotation(pitch, yaw).normalize();
    }

    private void spawnCannonPairMuzzleParticles(
            ServerLevel serverLevel,
            Vec3 direction,
            double pivotX,
            double pivotY,
            double pivotZ,
            double sideOffset,
            double heightOffset,
            double forwardOffset
    ) {
        // Flattening keeps the barrel spacing level even when the barrels are pitched. If the aim
        // is nearly vertical, the flat vector falls back to the hull's forward direction.
        Vec3 flatDirection = new Vec3(direction.x, 0.0D, direction.z);

        if (flatDirection.lengthSqr() < 0.000001D) {
            flatDirection = this.forwardVector();
        } else {
            flatDirection = flatDirection.normalize();
        }

        // A horizontal vector at right angles to the aim. For a flat direction of (0,0,1) it is
        // (1,0,0).
        Vec3 right = new Vec3(flatDirection.z, 0.0D, -flatDirection.x);

        // The pivot is placed with the hull's own yaw. Only the side and forward offsets follow
        // the turret.
        Vec3 pivot = this.localToWorld(pivotX, pivotY, pivotZ);

        // The two barrels sit at minus and plus sideOffset from the pivot along the side vector.
        this.spawnSingleCannonMuzzleParticle(
                serverLevel,
                direction,
                pivot,
                right,
                -sideOffset,
                heightOffset,
                forwardOffset
        );

        this.spawnSingleCannonMuzzleParticle(
                serverLevel,
                direction,
                pivot,
                right,
                sideOffset,
                heightOffset,
                forwardOffset
        );
    }

    private void spawnSingleCannonMuzzleParticle(
            ServerLevel serverLevel,
            Vec3 direction,
            Vec3 pivot,
            Vec3 right,
            double sideOffset,
            double heightOffset,
            double forwardOffset
    ) {
        // The forward offset uses the full pitched direction, so raised barrels put the muzzle
        // higher as well.
        Vec3 muzzle = pivot
                .add(right.scale(sideOffset))
                .add(0.0D, heightOffset, 0.0D)
                .add(direction.scale(forwardOffset));

        ParticleTool.spawnBigCannonMuzzleParticles(direction, muzzle, serverLevel, this);
    }

    private void spawnCramSmoke(LivingEntity shooter) {
        if (shooter != null && this.level() instanceof ServerLevel serverLevel) {
            ParticleTool.spawnBarrelSmoke(
                    3,
                    serverLevel,
                    this.getShootVec(shooter, 1.0F),
                    this.getShootPos(shooter, 1.0F)
            );
        }
    }

    /**
     * While sinking, all damage is ignored and reported as not taken. On the server, a hit at
     * least equal to current health never reaches super.hurt. For example, 60 damage against 50
     * health starts sinking and returns true.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (this.isSinking()) {
            return false;
        }

        if (!this.level().isClientSide && amount >= this.getHealth()) {
            this.startSinking();
            return true;
        }

        boolean hurt = super.hurt(source, amount);

        // This catches base damage handling that still leaves health at or below zero.
        if (!this.level().isClientSide && !this.isSinking() && this.getHealth() <= 0.0F) {
            this.startSinking();
        }

        return hurt;
    }

    @Override
    public void baseTick() {
        // Runs on both sides. The synced flag lets clients also move the hull down and spawn the
        // particles.
        super.baseTick();

        if (!this.isSinking()) {
            return;
        }

        this.handleSinkingPhysics();
        this.spawnSinkingParticles();
    }

    /**
     * Health is pinned at 1 so the hull stays above zero while it sinks. With noPhysics and no
     * gravity, only the position steps in handleSinkingPhysics move it.
     */
    private void startSinking() {
        this.entityData.set(SINKING, true);
        this.sinkingTicks = 0;
        this.sinkingStartY = this.getY();
        // Even entity ids roll one way and odd ids the other.
        this.sinkRollDirection = (this.getId() & 1) == 0 ? 1.0F : -1.0F;

        this.setHealth(1.0F);
        this.setPower(0.0F);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setOnGround(false);
        this.setDeltaMovement(0.0D, -START_SINK_RATE, 0.0D);
        this.clearDriverInputs();

        // The barrage animation plays once, as sinking starts.
        this.triggerAnim(FIRE_CONTROLLER, BARRAGE_TRIGGER);
    }

    private boolean isSinking() {
        return this.entityData.get(SINKING);
    }

    /**
     * Each tick it reapplies health, inputs, power and physics flags, overriding anything set
     * since the last tick. For example, at tick 100 the rate is 0.08 + 0.065 = 0.145 blocks.
     */
    private void handleSinkingPhysics() {
        this.sinkingTicks++;

        this.setHealth(1.0F);
        this.clearDriverInputs();
        this.setPower(0.0F);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setOnGround(false);

        double sinkRate = Mth.clamp(START_SINK_RATE + (this.sinkingTicks * 0.00065D), START_SINK_RATE, MAX_SINK_RATE);
        this.setDeltaMovement(0.0D, -sinkRate, 0.0D);
        this.setPos(this.getX(), this.getY() - sinkRate, this.getZ());

        // Pitch rises 0.06 degrees per tick up to 32. Roll changes 0.08 per tick and reaches ±28
        // after 350 ticks.
        float pitch = Mth.clamp(this.getXRot() + 0.06F, -4.0F, 32.0F);
        float roll = Mth.clamp(this.getRoll() + 0.08F * this.sinkRollDirection, -28.0F, 28.0F);
        this.setXRot(pitch);
        this.setZRot(roll);

        if (this.sinkingTicks >= MAX_SINKING_TICKS || this.getY() <= this.sinkingStartY - SINK_DESPAWN_DEPTH) {
            this.discard();
        }
    }

    private void clearDriverInputs() {
        this.setForwardInputDown(false);
        this.setBackInputDown(false);
        this.setLeftInputDown(false);
        this.setRightInputDown(false);
        this.setUpInputDown(false);
        this.setDownInputDown(false);
    }

    private void spawnSinkingParticles() {
        // Runs only on the client, every third tick.
        if (!this.level().isClientSide || this.tickCount % 3 != 0) {
            return;
        }

        // Local positions of the funnel and the deck relative to the ship's center
        Vec3 funnel = this.localToWorld(3.7D, 6.20D, -2.0D);
        Vec3 deck = this.localToWorld(0.0D, 4.10D, 7.5D);

        this.level().addParticle(ParticleTypes.SMOKE, funnel.x, funnel.y, funnel.z, 0.0D, 0.06D, 0.0D);
        this.level().addParticle(ParticleTypes.CLOUD, deck.x, deck.y, deck.z, 0.0D, 0.03D, 0.0D);

        // 18 is a multiple of 3, so these ticks always pass the check above.
        if (this.tickCount % 18 == 0) {
            this.level().addParticle(ParticleTypes.EXPLOSION, deck.x, deck.y + 0.6D, deck.z, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Uses pitch 0, so the vector is always horizontal and follows only the hull yaw.
     */
    private Vec3 forwardVector() {
        return Vec3.directionFromRotation(0.0F, this.getYRot()).normalize();
    }

    /**
     * Local X runs along the perpendicular vector, Y straight up and Z along the hull's forward
     * direction. Pitch and roll are ignored, so the sinking tilt does not move these points.
     */
    private Vec3 localToWorld(double localX, double localY, double localZ) {
        Vec3 forward = this.forwardVector();
        Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);

        return this.position()
                .add(right.scale(localX))
                .add(0.0D, localY, 0.0D)
                .add(forward.scale(localZ));
    }
}
