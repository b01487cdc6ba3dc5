/*
 * Defines a single-seat tracked vehicle that drives GeckoLib animations from its input flags and
 * adds a scripted fall-and-flip behaviour. Each tick, baseTick records whether the tank was
 * airborne and lets the base vehicle tick run. It then either advances the upside-down recovery or
 * hands off to handleFallingSpin, which spins the hull while it drops and starts recovery on an
 * inverted landing. During recovery, lockUpsideDown clears motion and inputs every tick until
 * rightTank resets all fall state. The model reads isUpsideDownRecoveryActive and
 * getUpsideDownVisualYOffset to lift the root bone, and vehicleShoot picks a directional
 * cannon-fire animation from the turret yaw.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;
import com.atsuishio.superbwarfare.tools.ParticleTool;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class AdvancedTankEntity extends GeoVehicleEntity {
    /**
     * Recovery counter value at which the tank is set upright; the counter starts at 1 on landing
     * and rises by one per baseTick, so righting happens 199 ticks later.
     */
    private static final int RIGHTING_DELAY_TICKS = 200;
    /**
     * Absolute wrapped roll, in degrees, at or beyond which a landing counts as inverted.
     */
    private static final float UPSIDE_DOWN_ROLL = 105.0f;

    /**
     * vehicleShoot reads the weapon selected in this seat, whichever seat the shooter is in.
     */
    private static final int DRIVER_SEAT = 0;
    private static final int CANNON_WEAPON = 0;
    private static final int MACHINE_GUN_WEAPON = 1;

    private static final String FIRE_CONTROLLER = "advanced_tank_cannon_fire";
    private static final String FIRE_FRONT_TRIGGER = "fire_front";
    private static final String FIRE_BACK_TRIGGER = "fire_back";
    private static final String FIRE_LEFT_TRIGGER = "fire_left";
    private static final String FIRE_RIGHT_TRIGGER = "fire_right";

    private static final RawAnimation DRIVE_FORWARD = RawAnimation.begin().thenLoop("animationfwoardt32");
    private static final RawAnimation DRIVE_BACKWARD = RawAnimation.begin().thenLoop("animationbackwards");
    private static final RawAnimation TURN_LEFT = RawAnimation.begin().thenLoop("animationleft");
    private static final RawAnimation TURN_RIGHT = RawAnimation.begin().thenLoop("animationright");
    private static final RawAnimation FIRE_FRONT = RawAnimation.begin().thenPlay("animationfirefront");
    private static final RawAnimation FIRE_BACK = RawAnimation.begin().thenPlay("animationfirebackwards");
    private static final RawAnimation FIRE_LEFT = RawAnimation.begin().thenPlay("animationfireleft");
    private static final RawAnimation FIRE_RIGHT = RawAnimation.begin().thenPlay("animationfireright");
    /**
     * True from the first tick the tank is seen falling until it is grounded without an inverted
     * landing; gates the landing check.
     */
    private boolean wasFalling;
    /**
     * Roll tracked in degrees during a fall; its sign also picks whether the hull is locked at
     * -175 or 175 while inverted.
     */
    private float airborneRoll;
    /**
     * Either +1 or -1, fixed when a fall starts from the entity id parity, so one fall always
     * spins the same way.
     */
    private float fallSpinDirection = 1.0f;
    /**
     * Zero when upright; any positive value means recovery is active and counts ticks since the
     * inverted landing.
     */
    private int upsideDownTicks;
    /**
     * Set to 16 on landing and decremented by every lockUpsideDown call, which runs twice per
     * tick, so the raised visual offset lasts about eight ticks.
     */
    private int upsideDownSettleTicks;

    public AdvancedTankEntity(EntityType<AdvancedTankEntity> type, Level level) {
        super(type, level);
        // Disables frustum culling so the large model is still drawn when its bounding box leaves
        // the view.
        this.noCulling = true;
        this.initSeatData(1);
        this.checkSeatsSize();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);
        // Looping drive animations with a 4-tick transition, chosen each frame by driveAnimation.
        data.add(new AnimationController<>(this, "advanced_tank_drive", 4, this::driveAnimation));
        // Trigger-only controller: its handler always stops, so it plays only when vehicleShoot
        // triggers one of the four directional fire animations.
        data.add(
                new AnimationController<>(this, FIRE_CONTROLLER, 0, state -> PlayState.STOP)
                        .triggerableAnim(FIRE_FRONT_TRIGGER, FIRE_FRONT)
                        .triggerableAnim(FIRE_BACK_TRIGGER, FIRE_BACK)
                        .triggerableAnim(FIRE_LEFT_TRIGGER, FIRE_LEFT)
                        .triggerableAnim(FIRE_RIGHT_TRIGGER, FIRE_RIGHT)
        );
    }

    /**
     * Picks a drive loop in priority order: exclusive left, exclusive right, back, forward.
     * Holding both left and right cancels turning and falls through to back or forward. Animation
     * stops, at speed 1, during recovery or with no input held.
     */
    private PlayState driveAnimation(AnimationState<AdvancedTankEntity> state) {
        if (this.upsideDownTicks > 0) {
            state.setControllerSpeed(1.0f);
            return PlayState.STOP;
        }

        boolean turningLeft = this.leftInputDown() && !this.rightInputDown();
        boolean turningRight = this.rightInputDown() && !this.leftInputDown();
        if (turningLeft) {
            state.setControllerSpeed(this.driveAnimationSpeed());
            return state.setAndContinue(TURN_LEFT);
        }
        if (turningRight) {
            state.setControllerSpeed(this.driveAnimationSpeed());
            return state.setAndContinue(TURN_RIGHT);
        }
        if (this.backInputDown()) {
            state.setControllerSpeed(this.driveAnimationSpeed());
            return state.setAndContinue(DRIVE_BACKWARD);
        }
        if (this.forwardInputDown()) {
            state.setControllerSpeed(this.driveAnimationSpeed());
            return state.setAndContinue(DRIVE_FORWARD);
        }

        state.setControllerSpeed(1.0f);
        return PlayState.STOP;
    }

    /**
     * Scales playback by real motion: horizontal speed times 7 or rotation delta times 0.12,
     * whichever is larger, clamped to 0.25..2.4. For example, speed 0.2 gives 1.4 and a rotation
     * delta of 10 gives 1.2, so 1.4 is used; standing still gives the 0.25 floor.
     */
    private float driveAnimationSpeed() {
        double moveSpeed = this.getDeltaMovement().horizontalDistance();
        float turnSpeed = Math.abs(this.getDeltaRot()) * 0.12f;
        float animationSpeed = (float) Math.max(moveSpeed * 7.0, turnSpeed);
        if (this.forwardInputDown() || this.backInputDown() || this.leftInputDown() || this.rightInputDown()) {
            animationSpeed = Math.max(animationSpeed, 0.25f);
        }
        return Mth.clamp(animationSpeed, 0.25f, 2.4f);
    }

    /**
     * Maps turret yaw, wrapped to -180..180, onto quadrants: up to 45 either way is front, 135 or
     * more is back, else positive is right and negative left. For example, 200 wraps to -160 and
     * gives back; -60 gives left; exactly 45 is front.
     */
    private String cannonFireDirectionTrigger() {
        float yaw = Mth.wrapDegrees(this.getTurretYRot());
        float absYaw = Math.abs(yaw);
        if (absYaw <= 45.0f) {
            return FIRE_FRONT_TRIGGER;
        }
        if (absYaw >= 135.0f) {
            return FIRE_BACK_TRIGGER;
        }
        return yaw > 0.0f ? FIRE_RIGHT_TRIGGER : FIRE_LEFT_TRIGGER;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return super.interact(player, hand);
    }

    @Override
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        // Effects spawn only with a shooter on a server level; the base shot below runs in every
        // case.
        if (shooter != null && shooter.level() instanceof ServerLevel serverLevel) {
            // Weapon 0 gets the directional cannon animation and large muzzle particles, weapon 1
            // only barrel smoke; other indices add nothing.
            int selectedWeapon = this.getSelectedWeapon(DRIVER_SEAT);
            if (selectedWeapon == CANNON_WEAPON) {
                this.triggerAnim(FIRE_CONTROLLER, this.cannonFireDirectionTrigger());
                ParticleTool.spawnBigCannonMuzzleParticles(this.getShootVec(shooter, 1.0f), this.getShootPos(shooter, 1.0f), serverLevel, this);
            } else if (selectedWeapon == MACHINE_GUN_WEAPON) {
                ParticleTool.spawnBarrelSmoke(2, serverLevel, this.getShootVec(shooter, 1.0f), this.getShootPos(shooter, 1.0f));
            }
        }
        super.vehicleShoot(shooter, uuid, target);
    }

    @Override
    public void baseTick() {
        // Locking before the base tick means the base movement code already sees zeroed motion and
        // cleared inputs during recovery.
        if (this.upsideDownTicks > 0) {
            this.lockUpsideDown();
        }
        // Taken before the base tick moves the entity, so a landing that happens during this tick
        // is still known to come from the air.
        boolean wasAirborneBeforeTick = !this.onGround();
        super.baseTick();
        // Recovery path: count the tick, re-apply the lock in case the base tick changed motion or
        // rotation, right the tank once the delay is reached, and skip the falling spin entirely.
        if (this.upsideDownTicks > 0) {
            this.upsideDownTicks++;
            this.lockUpsideDown();
            if (this.upsideDownTicks >= RIGHTING_DELAY_TICKS) {
                this.rightTank();
            }
            return;
        }
        this.handleFallingSpin(wasAirborneBeforeTick);
    }

    /**
     * A fall means off the ground with downward speed beyond 0.08. Each falling tick adds yaw and
     * roll spin that grow with fall speed, capped at 1.25, plus a sine pitch wobble kept within 38
     * degrees either way. For example, vertical speed -0.5 adds 0.775 degrees of yaw and 1.4 of
     * roll per tick.
     */
    private void handleFallingSpin(boolean wasAirborneBeforeTick) {
        Vec3 movement = this.getDeltaMovement();
        boolean falling = !this.onGround() && movement.y < -0.08;
        if (falling) {
            // First falling tick: start from the current roll and fix the spin direction, +1 for
            // even ids and -1 for odd.
            if (!this.wasFalling) {
                this.wasFalling = true;
                this.airborneRoll = this.getRoll();
                this.fallSpinDirection = (this.getId() & 1) == 0 ? 1.0f : -1.0f;
            }
            double fallSpeed = Mth.clamp(-movement.y, 0.0, 1.25);
            float yawSpin = (float) (0.25 + fallSpeed * 1.05);
            float rollSpin = (float) (0.55 + fallSpeed * 1.70);
            float pitchWobble = (float) Math.sin(this.tickCount * 0.18) * 0.35f;
            this.airborneRoll = Mth.wrapDegrees(this.airborneRoll + rollSpin * this.fallSpinDirection);
            this.setYRot(Mth.wrapDegrees(this.getYRot() + yawSpin * this.fallSpinDirection));
            this.setXRot(Mth.clamp(this.getXRot() + pitchWobble, -38.0f, 38.0f));
            this.setZRot(this.airborneRoll);
            return;
        }

        // An inverted landing needs all four: a fall was seen, the tank is grounded now, it was
        // airborne before this tick, and the tracked roll is at least 105 degrees off level.
        if (this.wasFalling && this.onGround() && wasAirborneBeforeTick && this.isUpsideDown(this.airborneRoll)) {
            this.upsideDownTicks = 1;
            this.upsideDownSettleTicks = 16;
            this.setZRot(this.airborneRoll < 0.0f ? -175.0f : 175.0f);
            this.lockUpsideDown();
            return;
        }

        // Grounded without an inverted landing: clear the fall flag and resync the tracked roll.
        // Mid-air ticks too slow to count as falling leave both untouched.
        if (this.onGround()) {
            this.wasFalling = false;
            this.airborneRoll = this.getRoll();
        }
    }

    /**
     * Wraps first so out-of-range rolls compare correctly; -120 gives 120 and counts as inverted,
     * 100 does not.
     */
    private boolean isUpsideDown(float roll) {
        return Math.abs(Mth.wrapDegrees(roll)) >= UPSIDE_DOWN_ROLL;
    }

    /**
     * Keeps gravity on, removes horizontal motion, and sets vertical motion to 0 on the ground or
     * at least 0.04 downward in the air (0.1 becomes -0.04, -0.5 becomes -0.54). Zeroing power and
     * every input flag stops the driver moving the tank; pitch is held at 0 and roll at 175 signed
     * like the tracked roll.
     */
    private void lockUpsideDown() {
        Vec3 movement = this.getDeltaMovement();
        double yMotion = this.onGround() ? 0.0 : Math.min(movement.y - 0.04, -0.04);
        this.setNoGravity(false);
        this.setDeltaMovement(new Vec3(0.0, yMotion, 0.0));
        this.setPower(0.0f);
        this.setForwardInputDown(false);
        this.setBackInputDown(false);
        this.setLeftInputDown(false);
        this.setRightInputDown(false);
        this.setUpInputDown(false);
        this.setDownInputDown(false);
        this.setXRot(0.0f);
        this.setZRot(this.airborneRoll < 0.0f ? -175.0f : 175.0f);
        if (this.upsideDownSettleTicks > 0) {
            this.upsideDownSettleTicks--;
        }
    }

    /**
     * Zeroes both counters, fall state, motion, pitch, roll and power, so the next baseTick goes
     * back through handleFallingSpin.
     */
    private void rightTank() {
        this.upsideDownTicks = 0;
        this.upsideDownSettleTicks = 0;
        this.wasFalling = false;
        this.airborneRoll = 0.0f;
        this.setDeltaMovement(Vec3.ZERO);
        this.setXRot(0.0f);
        this.setZRot(0.0f);
        this.setPower(0.0f);
    }

    public boolean isUpsideDownRecoveryActive() {
        return this.upsideDownTicks > 0;
    }

    /**
     * 14 during the short settle window right after landing, 11 for the rest of recovery.
     */
    public float getUpsideDownVisualYOffset() {
        return this.upsideDownSettleTicks > 0 ? 14.0f : 11.0f;
    }
}
