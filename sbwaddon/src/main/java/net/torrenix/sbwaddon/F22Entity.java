/*
 * A one-seat GeckoLib vehicle whose baseTick reads the driver's inputs each tick to toggle the
 * landing gear, brake, add forward thrust on the server, track pitch changes and spawn exhaust
 * particles on the client. The animation controllers read the same inputs and the pitch counters
 * to choose flight, maneuver and brake loops, while gear and weapon-bay motions play only when
 * triggered. State shared between ticks is the previous up-input for edge detection, the
 * airborne-with-gear-up flag, the last pitch and the countdown counters, which baseTick lowers
 * only after every handler has run.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class F22Entity extends GeoVehicleEntity {

    /**
     * Seat index passed to getSelectedWeapon; the constructor creates exactly one seat, so index 0
     * is the only one.
     */
    private static final int DRIVER_SEAT = 0;
    /**
     * Weapon index 0 is the gatling gun, so any higher selected index opens the bay in
     * vehicleShoot.
     */
    private static final int GATLING_GUN_WEAPON = 0;

    private static final String FLIGHT_CONTROLLER = "f_22_flight";
    private static final String MANEUVER_CONTROLLER = "f_22_maneuver";
    private static final String GEAR_CONTROLLER = "f_22_gear";
    private static final String BRAKE_CONTROLLER = "f_22_brake";
    private static final String WEAPON_BAY_CONTROLLER = "f_22_weapon_bay";

    private static final String GEAR_UP_TRIGGER = "gear_up";
    private static final String GEAR_DOWN_TRIGGER = "gear_down";
    private static final String WEAPON_BAY_TRIGGER = "weapon_bay";

    private static final int GEAR_UP_ANIMATION_TICKS = 120;
    private static final int GEAR_DOWN_ANIMATION_TICKS = 120;
    /**
     * Each pitch counter is refilled to this value, so the pitch loop keeps playing for a few
     * ticks after the nose stops moving.
     */
    private static final int MANEUVER_ANIMATION_TICKS = 8;
    /**
     * Applied by gearAnimation, so the triggered gear-up and gear-down clips play at 80% speed.
     */
    private static final float GEAR_ANIMATION_SPEED = 0.80F;
    /**
     * Horizontal velocity is multiplied by this each braking tick, so 20 ticks on the ground leave
     * about 0.60 of the speed, against about 0.82 in the air.
     */
    private static final double GROUND_BRAKE_DRAG = 0.975;
    private static final double AIR_BRAKE_DRAG = 0.99;
    private static final float GROUND_BRAKE_POWER_LOSS = 0.008F;
    private static final float AIR_BRAKE_POWER_LOSS = 0.003F;
    /**
     * Added per tick along the heading and scaled by throttle; in the air at power 0.5 that is
     * 0.014 × 0.5 = 0.007 blocks per tick each tick.
     */
    private static final double GROUND_THRUST_ACCELERATION = 0.006;
    private static final double AIR_THRUST_ACCELERATION = 0.014;

    private static final RawAnimation FLY_GEAR_DOWN = RawAnimation.begin().thenLoop("animationfly");
    private static final RawAnimation FLY_GEAR_UP = RawAnimation.begin().thenLoop("animationfly2");
    private static final RawAnimation FLY_GEAR_DOWN_BRAKING = RawAnimation.begin().thenLoop("animationfly3");
    private static final RawAnimation FLY_GEAR_UP_BRAKING = RawAnimation.begin().thenLoop("animationfly4");

    private static final RawAnimation TURN_LEFT = RawAnimation.begin().thenLoop("animationturnleft");
    private static final RawAnimation TURN_RIGHT = RawAnimation.begin().thenLoop("animationturnright");
    private static final RawAnimation PITCH_UP = RawAnimation.begin().thenLoop("animationpitchup");
    private static final RawAnimation PITCH_DOWN = RawAnimation.begin().thenLoop("animationpitchdown");

    /**
     * thenPlay runs these once, unlike the looping flight and maneuver clips above.
     */
    private static final RawAnimation GEAR_UP = RawAnimation.begin().thenPlay("animationgearup");
    private static final RawAnimation GEAR_DOWN = RawAnimation.begin().thenPlay("animationgeardown");
    private static final RawAnimation BRAKE = RawAnimation.begin().thenPlay("animationbrake");
    private static final RawAnimation WEAPON_BAY = RawAnimation.begin().thenPlay("animationweaponbay");

    /**
     * Up input from the previous tick, so the gear toggles only on the tick the key goes down, not
     * while it is held.
     */
    private boolean wasSpaceDown;
    /**
     * Set once the gear is up in the air; landing with it set lowers the gear automatically.
     */
    private boolean gearUpWasAirborne;
    private int gearAnimationTicks;
    private int pitchUpAnimationTicks;
    private int pitchDownAnimationTicks;
    private float lastPitch;

    public F22Entity(EntityType<F22Entity> type, Level level) {
        super(type, level);
        // Entity renderers skip the view-frustum check when this is true.
        this.noCulling = true;
        this.initSeatData(1);
        this.checkSeatsSize();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);

        // The third argument is the transition length in ticks when a controller switches
        // animations; 0 on the gear and bay controllers makes triggered clips start at once.
        data.add(new AnimationController<>(this, FLIGHT_CONTROLLER, 4, this::flightAnimation));
        data.add(new AnimationController<>(this, MANEUVER_CONTROLLER, 2, this::maneuverAnimation));
        data.add(new AnimationController<>(this, GEAR_CONTROLLER, 0, this::gearAnimation)
                .triggerableAnim(GEAR_UP_TRIGGER, GEAR_UP)
                .triggerableAnim(GEAR_DOWN_TRIGGER, GEAR_DOWN));
        data.add(new AnimationController<>(this, BRAKE_CONTROLLER, 2, this::brakeAnimation));
        // The handler always returns STOP, so this controller shows nothing but the triggered bay
        // animation.
        data.add(new AnimationController<>(this, WEAPON_BAY_CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(WEAPON_BAY_TRIGGER, WEAPON_BAY));
    }

    private PlayState flightAnimation(AnimationState<F22Entity> state) {
        if (!shouldPlayFlightAnimation()) {
            return PlayState.STOP;
        }

        // Playback speed follows motion each frame, so the loop runs faster as the aircraft speeds
        // up.
        state.setControllerSpeed(flightAnimationSpeed());
        return state.setAndContinue(flightLoop());
    }

    private PlayState maneuverAnimation(AnimationState<F22Entity> state) {
        if (!shouldPlayFlightAnimation()) {
            return PlayState.STOP;
        }

        RawAnimation maneuver = maneuverLoop();
        // Null means no turn key and no live pitch counter, so the maneuver layer stops instead of
        // holding its last pose.
        if (maneuver == null) {
            return PlayState.STOP;
        }

        state.setControllerSpeed(1.0F);
        return state.setAndContinue(maneuver);
    }

    /**
     * Never starts an animation itself; it only sets the speed at which the triggered gear clips
     * play.
     */
    private PlayState gearAnimation(AnimationState<F22Entity> state) {
        state.setControllerSpeed(GEAR_ANIMATION_SPEED);
        return PlayState.STOP;
    }

    private PlayState brakeAnimation(AnimationState<F22Entity> state) {
        if (!downInputDown()) {
            return PlayState.STOP;
        }

        state.setControllerSpeed(1.0F);
        return state.setAndContinue(BRAKE);
    }

    private RawAnimation flightLoop() {
        boolean braking = downInputDown();
        if (getGearUp()) {
            return braking ? FLY_GEAR_UP_BRAKING : FLY_GEAR_UP;
        }
        return braking ? FLY_GEAR_DOWN_BRAKING : FLY_GEAR_DOWN;
    }

    private RawAnimation maneuverLoop() {
        // Holding left and right together cancels out, and turning takes priority over pitch.
        if (leftInputDown() && !rightInputDown()) {
            return TURN_LEFT;
        }
        if (rightInputDown() && !leftInputDown()) {
            return TURN_RIGHT;
        }
        if (pitchUpAnimationTicks > 0) {
            return PITCH_UP;
        }
        if (pitchDownAnimationTicks > 0) {
            return PITCH_DOWN;
        }
        return null;
    }

    private boolean shouldPlayFlightAnimation() {
        // The horizontal threshold 0.000025 is squared, so any speed above 0.005 blocks per tick
        // counts; an aircraft parked on the ground with no power or input shows no flight loop.
        return !onGround()
                || getPower() > 0.005F
                || getDeltaMovement().horizontalDistanceSqr() > 0.000025
                || forwardInputDown()
                || backInputDown()
                || leftInputDown()
                || rightInputDown();
    }

    private float flightAnimationSpeed() {
        // Example: speed 0.3 gives 1.2 and power 0.5 gives 0.85, so the larger 1.2 is used; the
        // clamp then keeps every result between 0.45 and 3.2.
        double movementSpeed = getDeltaMovement().horizontalDistance();
        float powerSpeed = Math.abs(getPower()) * 1.7F;
        float animationSpeed = (float) Math.max(movementSpeed * 4.0, powerSpeed);

        if (forwardInputDown() || backInputDown() || leftInputDown() || rightInputDown()) {
            animationSpeed = Math.max(animationSpeed, 0.45F);
        }

        return Mth.clamp(animationSpeed, 0.45F, 3.2F);
    }

    @Override
    public void baseTick() {
        // Handlers run in this order and the counters are lowered last, so a pitch counter set to
        // 8 this tick ends at 7 and stays positive for seven more ticks unless it is refilled.
        super.baseTick();

        handleGearControls();
        handleBrakeInput();
        handleThrustBoost();
        handlePitchAnimation();
        spawnThrustParticles();

        if (gearAnimationTicks > 0) {
            gearAnimationTicks--;
        }
        if (pitchUpAnimationTicks > 0) {
            pitchUpAnimationTicks--;
        }
        if (pitchDownAnimationTicks > 0) {
            pitchDownAnimationTicks--;
        }
    }

    @Override
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        // The bay opens only on the server, before the shot, and only when the driver's selected
        // weapon is not the gatling gun. The shot itself is always passed on to super.
        if (!level().isClientSide && getSelectedWeapon(DRIVER_SEAT) > GATLING_GUN_WEAPON) {
            triggerAnim(WEAPON_BAY_CONTROLLER, WEAPON_BAY_TRIGGER);
        }
        super.vehicleShoot(shooter, uuid, target);
    }

    /**
     * Toggles the gear on each new press of the up key, then lowers a gear that was raised in
     * flight once the aircraft lands. A gear raised while on the ground stays up until the
     * aircraft has flown.
     */
    private void handleGearControls() {
        boolean spaceDown = upInputDown();
        if (spaceDown && !wasSpaceDown) {
            if (getGearUp()) {
                lowerGear();
            } else {
                raiseGear();
            }
        }
        wasSpaceDown = spaceDown;

        if (!this.onGround() && this.getGearUp()) {
            gearUpWasAirborne = true;
        }
        if (this.onGround() && gearUpWasAirborne && this.getGearUp()) {
            lowerGear();
        }
        // Clears the flag only once the gear is down on the ground, so the automatic lowering
        // happens once per landing.
        if (this.onGround() && !this.getGearUp()) {
            gearUpWasAirborne = false;
        }
    }

    private void raiseGear() {
        setGearUp(true);
        gearAnimationTicks = GEAR_UP_ANIMATION_TICKS;
        triggerAnim(GEAR_CONTROLLER, GEAR_UP_TRIGGER);
    }

    private void lowerGear() {
        setGearUp(false);
        gearAnimationTicks = GEAR_DOWN_ANIMATION_TICKS;
        triggerAnim(GEAR_CONTROLLER, GEAR_DOWN_TRIGGER);
    }

    /**
     * Only horizontal speed is damped, so braking never changes climb or fall rate. Power also
     * drops each tick and is clamped to 0..1; on the ground, power 0.5 reaches 0 after about 63
     * ticks.
     */
    private void handleBrakeInput() {
        if (!downInputDown()) {
            return;
        }

        Vec3 movement = getDeltaMovement();
        double brake = onGround() ? GROUND_BRAKE_DRAG : AIR_BRAKE_DRAG;
        float powerLoss = onGround() ? GROUND_BRAKE_POWER_LOSS : AIR_BRAKE_POWER_LOSS;

        setDeltaMovement(new Vec3(movement.x * brake, movement.y, movement.z * brake));
        setPower(Mth.clamp(getPower() - powerLoss, 0.0F, 1.0F));
    }

    private void handlePitchAnimation() {
        // wrapDegrees keeps the change within -180..180, so a rotation that crosses the wrap point
        // is not read as a huge jump; in Minecraft a falling X rotation means the nose is rising.
        float pitchDelta = Mth.wrapDegrees(this.getXRot() - lastPitch);
        // Updated before the early return, so the next delta covers one tick even after the
        // animation was off.
        lastPitch = this.getXRot();

        if (!shouldPlayFlightAnimation()) {
            return;
        }

        // Changes smaller than 0.08 degrees per tick are ignored, and setting one direction zeroes
        // the other so the two pitch loops never compete.
        if (pitchDelta < -0.08F) {
            pitchUpAnimationTicks = MANEUVER_ANIMATION_TICKS;
            pitchDownAnimationTicks = 0;
        } else if (pitchDelta > 0.08F) {
            pitchDownAnimationTicks = MANEUVER_ANIMATION_TICKS;
            pitchUpAnimationTicks = 0;
        }
    }

    /**
     * Runs only on the server, which owns the velocity. Throttle is clamped up to 0.15, so holding
     * forward at zero power still gives 15% thrust.
     */
    private void handleThrustBoost() {
        if (level().isClientSide || !shouldApplyThrust()) {
            return;
        }

        Vec3 forward = forwardVector();
        double acceleration = onGround() ? GROUND_THRUST_ACCELERATION : AIR_THRUST_ACCELERATION;
        double throttle = Mth.clamp(getPower(), 0.15F, 1.0F);

        setDeltaMovement(getDeltaMovement().add(forward.scale(acceleration * throttle)));
    }

    private void spawnThrustParticles() {
        // Particles are visual only, so they are spawned on the client alone, under the same
        // condition as thrust.
        if (!level().isClientSide || !shouldApplyThrust()) {
            return;
        }

        Vec3 forward = forwardVector();
        // Exhaust points backward at 0.18 blocks per tick plus 0.16 × power, so full power gives
        // 0.34.
        Vec3 exhaustVelocity = forward.scale(-0.18 - getPower() * 0.16);

        // Two nozzles set 0.55 to each side, 1.10 up and 4.75 behind the entity's position along
        // its heading.
        spawnNozzleParticles(localToWorld(-0.55, 1.10, -4.75), exhaustVelocity);
        spawnNozzleParticles(localToWorld(0.55, 1.10, -4.75), exhaustVelocity);
    }

    private void spawnNozzleParticles(Vec3 position, Vec3 velocity) {
        double jitterX = (random.nextDouble() - 0.5) * 0.035;
        double jitterY = (random.nextDouble() - 0.5) * 0.025;
        double jitterZ = (random.nextDouble() - 0.5) * 0.035;

        level().addParticle(
                ParticleTypes.FLAME,
                position.x,
                position.y,
                position.z,
                velocity.x + jitterX,
                velocity.y + jitterY,
                velocity.z + jitterZ);

        // Smoke appears every other tick, with 45% of the flame's horizontal speed and a small
        // upward drift.
        if (tickCount % 2 == 0) {
            level().addParticle(
                    ParticleTypes.SMOKE,
                    position.x,
                    position.y,
                    position.z,
                    velocity.x * 0.45 + jitterX,
                    0.015 + jitterY,
                    velocity.z * 0.45 + jitterZ);
        }
    }

    private boolean shouldApplyThrust() {
        // The airborne test is squared, so a speed above 0.05 blocks per tick keeps thrust and
        // exhaust going while gliding with low power.
        return forwardInputDown()
                || getPower() > 0.12F
                || (!onGround() && getDeltaMovement().horizontalDistanceSqr() > 0.0025);
    }

    private Vec3 forwardVector() {
        // Pitch is passed as 0, so the vector stays horizontal whatever the aircraft's X rotation.
        return Vec3.directionFromRotation(0.0F, this.getYRot()).normalize();
    }

    private Vec3 localToWorld(double localX, double localY, double localZ) {
        Vec3 forward = forwardVector();
        // A horizontal vector perpendicular to forward; a positive localX moves along it, so the
        // ±0.55 nozzle offsets sit symmetrically about the centreline.
        Vec3 right = new Vec3(forward.z, 0.0, -forward.x);
        return this.position()
                .add(right.scale(localX))
                .add(0.0, localY, 0.0)
                .add(forward.scale(localZ));
    }
}
