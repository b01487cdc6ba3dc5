/*
 * A two-seat GeckoLib-animated aircraft vehicle. Each tick it toggles its landing gear when the up
 * input is first pressed, and it lowers the gear on its own when it lands after flying with the
 * gear up. It damps speed and power while the down input is held, and on the client it puffs smoke
 * at four engine points. baseTick runs these steps in a fixed order and then counts down
 * gearAnimationTicks. The flight animation controller reads that counter, so the gear-up flight
 * loop waits until the tick window of the gear-up animation has run out.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class B29Entity extends GeoVehicleEntity {
    /**
     * Controller and trigger names are passed to triggerAnim, so they must match the names
     * registered in registerControllers.
     */
    private static final String FLIGHT_CONTROLLER = "b29_flight";
    private static final String GEAR_CONTROLLER = "b29_gear";
    private static final String GEAR_UP_TRIGGER = "gear_up";
    private static final String GEAR_DOWN_TRIGGER = "gear_down";

    /**
     * Number of ticks a gear animation is treated as still playing; flightAnimation will not
     * switch to the gear-up loop until this has counted down to zero.
     */
    private static final int GEAR_UP_ANIMATION_TICKS = 190;
    private static final int GEAR_DOWN_ANIMATION_TICKS = 135;
    /**
     * The gear controller runs at 0.45 times normal speed, and this is set again on every
     * controller update.
     */
    private static final float GEAR_ANIMATION_SPEED = 0.45F;

    /**
     * Multiplied into horizontal velocity on every tick the down input is held. For example, at
     * 0.982 on the ground, ten ticks leave about 0.834 of the starting speed (0.982^10).
     */
    private static final double GROUND_BRAKE_DRAG = 0.982;
    private static final double AIR_BRAKE_DRAG = 0.995;
    /**
     * Subtracted from power on each braking tick before clamping to 0..1, so braking on the ground
     * for 50 ticks removes 0.3 of power.
     */
    private static final float GROUND_BRAKE_POWER_LOSS = 0.006F;
    private static final float AIR_BRAKE_POWER_LOSS = 0.002F;

    private static final RawAnimation FLY_GROUND = RawAnimation.begin().thenLoop("animationfly");
    private static final RawAnimation FLY_ONLY = RawAnimation.begin().thenLoop("animationflyonly");
    private static final RawAnimation FLY_GEAR_UP = RawAnimation.begin().thenLoop("animationfly2");
    private static final RawAnimation GEAR_UP = RawAnimation.begin().thenPlay("animationgearup");
    private static final RawAnimation GEAR_DOWN = RawAnimation.begin().thenPlay("animationgeardown");

    /**
     * Up input from the previous tick, kept for rising-edge detection so that holding the key
     * toggles the gear only once.
     */
    private boolean wasSpaceDown;
    /**
     * Set once the aircraft has been airborne with its gear up; it arms the automatic
     * gear-lowering on touchdown.
     */
    private boolean gearUpWasAirborne;
    private int gearAnimationTicks;

    public B29Entity(EntityType<B29Entity> type, Level level) {
        super(type, level);
        noCulling = true;
        // Sets up two seats before the base class checks the seat list size.
        initSeatData(2);
        checkSeatsSize();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);
        data.add(new AnimationController<>(this, FLIGHT_CONTROLLER, 4, this::flightAnimation));
        // With a transition length of 0 and STOP returned from its handler, this controller plays
        // only the gear animations fired through triggerAnim.
        data.add(new AnimationController<>(this, GEAR_CONTROLLER, 0, this::gearAnimation)
                .triggerableAnim(GEAR_UP_TRIGGER, GEAR_UP)
                .triggerableAnim(GEAR_DOWN_TRIGGER, GEAR_DOWN));
    }

    private PlayState gearAnimation(AnimationState<B29Entity> state) {
        state.setControllerSpeed(GEAR_ANIMATION_SPEED);
        return PlayState.STOP;
    }

    /**
     * Checks in priority order: gear up with its timer expired gives the gear-up loop, airborne
     * gives the fly-only loop, a ground vehicle that is moving or powered gives the ground loop,
     * and anything else stops. While a gear animation is still timing out in the air, the fly-only
     * loop is used.
     */
    private PlayState flightAnimation(AnimationState<B29Entity> state) {
        state.setControllerSpeed(flightAnimationSpeed());
        if (getGearUp() && gearAnimationTicks <= 0) {
            return state.setAndContinue(FLY_GEAR_UP);
        }

        if (!this.onGround()) {
            return state.setAndContinue(FLY_ONLY);
        }

        if (shouldSpinPropellersOnGround()) {
            return state.setAndContinue(FLY_GROUND);
        }

        return PlayState.STOP;
    }

    /**
     * True when power exceeds 0.005, when horizontal speed exceeds 0.005 blocks per tick (squared
     * value 0.000025), or when any horizontal input is held.
     */
    private boolean shouldSpinPropellersOnGround() {
        return this.getPower() > 0.005F
                || this.getDeltaMovement().horizontalDistanceSqr() > 0.000025D
                || this.forwardInputDown()
                || this.backInputDown()
                || this.leftInputDown()
                || this.rightInputDown();
    }

    /**
     * Takes the larger of 3.5 times horizontal speed and 1.35 times absolute power, then clamps it
     * to 0.35..2.5. For example, speed 0.2 and power 0.8 give max(0.7, 1.08) = 1.08.
     */
    private float flightAnimationSpeed() {
        double movementSpeed = this.getDeltaMovement().horizontalDistance();
        float powerSpeed = Math.abs(this.getPower()) * 1.35F;
        float animationSpeed = (float) Math.max(movementSpeed * 3.5D, powerSpeed);
        if (this.forwardInputDown() || this.backInputDown() || this.leftInputDown() || this.rightInputDown()) {
            animationSpeed = Math.max(animationSpeed, 0.35F);
        }
        return Mth.clamp(animationSpeed, 0.35F, 2.5F);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        handleGearControls();
        handleBrakeInput();
        spawnPropellerSmoke();
        // This decrement runs after the gear handlers, so a gear raised this tick already drops
        // from 190 to 189 on the same tick.
        if (gearAnimationTicks > 0) {
            gearAnimationTicks--;
        }
    }

    private void handleGearControls() {
        boolean spaceDown = this.upInputDown();
        // The gear toggles only on the tick the input goes from released to pressed.
        if (spaceDown && !wasSpaceDown) {
            if (this.getGearUp()) {
                lowerGear();
            } else {
                raiseGear();
            }
        }
        wasSpaceDown = spaceDown;

        // A gear raised while still on the ground leaves this flag false, so the gear stays up
        // until the aircraft has actually left the ground.
        if (!this.onGround() && this.getGearUp()) {
            gearUpWasAirborne = true;
        }

        // On touchdown after flying with the gear up, the gear is lowered. Once it is down on the
        // ground, the flag is cleared so the next takeoff has to arm it again.
        if (this.onGround() && gearUpWasAirborne && this.getGearUp()) {
            lowerGear();
        }

        if (this.onGround() && !this.getGearUp()) {
            gearUpWasAirborne = false;
        }
    }

    private void raiseGear() {
        this.setGearUp(true);
        // The timer is set before triggering, so the gear-up loop is held back for the full 190
        // ticks.
        gearAnimationTicks = GEAR_UP_ANIMATION_TICKS;
        triggerAnim(GEAR_CONTROLLER, GEAR_UP_TRIGGER);
    }

    private void lowerGear() {
        this.setGearUp(false);
        gearAnimationTicks = GEAR_DOWN_ANIMATION_TICKS;
        triggerAnim(GEAR_CONTROLLER, GEAR_DOWN_TRIGGER);
    }

    private void handleBrakeInput() {
        if (!this.downInputDown()) {
            return;
        }

        Vec3 movement = this.getDeltaMovement();
        double brake = this.onGround() ? GROUND_BRAKE_DRAG : AIR_BRAKE_DRAG;
        float powerLoss = this.onGround() ? GROUND_BRAKE_POWER_LOSS : AIR_BRAKE_POWER_LOSS;
        // Only the horizontal components are damped; vertical velocity is left unchanged so
        // braking does not affect climb or fall.
        this.setDeltaMovement(new Vec3(movement.x * brake, movement.y, movement.z * brake));
        // The clamp keeps power inside 0..1, so braking never drives it negative, and a negative
        // power becomes 0.
        this.setPower(Mth.clamp(this.getPower() - powerLoss, 0.0F, 1.0F));
    }

    private void spawnPropellerSmoke() {
        // Client only. It reuses the ground propeller test, which does not check onGround, so
        // smoke also appears in the air whenever that test passes.
        if (!this.level().isClientSide || !this.shouldSpinPropellersOnGround()) {
            return;
        }

        // Strength is at least 0.18. With power 0, smoke drifts backward at 0.035 × 0.18 = 0.0063
        // per tick.
        double smokeStrength = Mth.clamp(this.getPower(), 0.18F, 1.0F);
        Vec3 forward = forwardVector();
        Vec3 smokeVelocity = forward.scale(-0.035D * smokeStrength);

        // One smoke source per engine, in local space.
        spawnPropellerSmokeAt(localToWorld(-6.85D, 2.45D, 4.95D), smokeVelocity);
        spawnPropellerSmokeAt(localToWorld(-2.85D, 2.45D, 4.95D), smokeVelocity);
        spawnPropellerSmokeAt(localToWorld(2.85D, 2.45D, 4.95D), smokeVelocity);
        spawnPropellerSmokeAt(localToWorld(6.85D, 2.45D, 4.95D), smokeVelocity);
    }

    private void spawnPropellerSmokeAt(Vec3 position, Vec3 velocity) {
        // Random spread of ±0.02 horizontally and ±0.0125 vertically, computed once and shared by
        // both particle kinds.
        double jitterX = (this.random.nextDouble() - 0.5D) * 0.04D;
        double jitterY = (this.random.nextDouble() - 0.5D) * 0.025D;
        double jitterZ = (this.random.nextDouble() - 0.5D) * 0.04D;

        // Smoke appears every second tick and cloud every fifth, so both appear together on ticks
        // divisible by 10.
        if (this.tickCount % 2 == 0) {
            this.level().addParticle(ParticleTypes.SMOKE,
                    position.x, position.y, position.z,
                    velocity.x + jitterX, 0.025D + jitterY, velocity.z + jitterZ);
        }

        if (this.tickCount % 5 == 0) {
            this.level().addParticle(ParticleTypes.CLOUD,
                    position.x, position.y, position.z,
                    velocity.x * 0.5D + jitterX, 0.02D + jitterY, velocity.z * 0.5D + jitterZ);
        }
    }

    /**
     * Pitch 0 gives a horizontal unit vector from the body yaw alone.
     */
    private Vec3 forwardVector() {
        return Vec3.directionFromRotation(0.0F, this.getYRot()).normalize();
    }

    private Vec3 localToWorld(double localX, double localY, double localZ) {
        Vec3 forward = forwardVector();
        // (z, 0, -x) is the horizontal perpendicular of forward. localX moves along it, localY
        // straight up and localZ along forward. At yaw 0, forward is (0,0,1) and the perpendicular
        // is (1,0,0), so (2.85, 2.45, 4.95) lands at position + (2.85, 2.45, 4.95).
        Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
        return this.position().add(right.scale(localX)).add(0.0D, localY, 0.0D).add(forward.scale(localZ));
    }
}
