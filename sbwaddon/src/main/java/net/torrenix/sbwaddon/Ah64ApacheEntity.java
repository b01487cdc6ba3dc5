/*
 * Defines a two-seat helicopter whose GeckoLib animations follow its engine, hover and movement
 * state, plus trigger-only animations for weapons and damage. Two controllers pick a looping
 * flight animation and a held maneuver pose every frame from entity state. vehicleShoot and hurt
 * trigger one-shot animations off the client around the base vehicle calls. Firing from seat 1
 * plays the cannon animation, from any other seat the rockets animation.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;
import com.atsuishio.superbwarfare.tools.ParticleTool;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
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

public class Ah64ApacheEntity extends GeoVehicleEntity {
    /**
     * Second seat; shots from it count as cannon fire.
     */
    private static final int GUNNER_SEAT = 1;

    private static final String FLIGHT_CONTROLLER = "ah_64_apache_flight";
    private static final String MANEUVER_CONTROLLER = "ah_64_apache_maneuver";
    private static final String WEAPON_CONTROLLER = "ah_64_apache_weapon";
    private static final String DAMAGE_CONTROLLER = "ah_64_apache_damage";

    private static final String FIRE_ROCKETS_TRIGGER = "fire_rockets";
    private static final String FIRE_CANNON_TRIGGER = "fire_cannon";
    private static final String DAMAGE_TRIGGER = "damage";

    private static final RawAnimation ROTOR_START = RawAnimation.begin().thenPlayAndHold("animationrotorstart");
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("animationfly");
    private static final RawAnimation HOVER = RawAnimation.begin().thenLoop("animationhover");
    private static final RawAnimation TURN_LEFT_POSE = RawAnimation.begin().thenPlayAndHold("animationturnright");
    private static final RawAnimation TURN_RIGHT_POSE = RawAnimation.begin().thenPlayAndHold("animationturnleft");
    private static final RawAnimation PITCH_UP_POSE = RawAnimation.begin().thenPlayAndHold("animationpitchdown");
    private static final RawAnimation PITCH_DOWN_POSE = RawAnimation.begin().thenPlayAndHold("animationpitchup");

    private static final RawAnimation FIRE_ROCKETS = RawAnimation.begin().thenPlay("animationfirerockets");
    private static final RawAnimation FIRE_CANNON = RawAnimation.begin().thenPlay("animationfirecannon");
    private static final RawAnimation DAMAGE = RawAnimation.begin().thenPlay("animationdamage");

    public Ah64ApacheEntity(EntityType<Ah64ApacheEntity> type, Level level) {
        super(type, level);
        this.noCulling = true;
        this.initSeatData(2);
        this.checkSeatsSize();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);

        // Flight loops blend over 4 ticks and maneuver poses over 2; the two trigger-only
        // controllers always return STOP and play only when triggered.
        data.add(new AnimationController<>(this, FLIGHT_CONTROLLER, 4, this::flightAnimation));
        data.add(new AnimationController<>(this, MANEUVER_CONTROLLER, 2, this::maneuverAnimation));
        data.add(
                new AnimationController<>(this, WEAPON_CONTROLLER, 0, state -> PlayState.STOP)
                        .triggerableAnim(FIRE_ROCKETS_TRIGGER, FIRE_ROCKETS)
                        .triggerableAnim(FIRE_CANNON_TRIGGER, FIRE_CANNON)
        );
        data.add(
                new AnimationController<>(this, DAMAGE_CONTROLLER, 0, state -> PlayState.STOP)
                        .triggerableAnim(DAMAGE_TRIGGER, DAMAGE)
        );
    }

    /**
     * Priority: rotor start while the engine has started but not finished starting, then hover
     * mode, then the flight loop when shouldPlayFlightAnimation holds; otherwise stop.
     */
    private PlayState flightAnimation(AnimationState<Ah64ApacheEntity> state) {
        state.setControllerSpeed(1.0f);
        if (this.getEngineStart() && !this.getEngineStartOver()) {
            return state.setAndContinue(ROTOR_START);
        }
        if (this.getHoverMode()) {
            return state.setAndContinue(HOVER);
        }
        if (this.shouldPlayFlightAnimation()) {
            return state.setAndContinue(FLY);
        }
        return PlayState.STOP;
    }

    private PlayState maneuverAnimation(AnimationState<Ah64ApacheEntity> state) {
        RawAnimation maneuver = this.maneuverPose();
        if (maneuver == null) {
            return PlayState.STOP;
        }
        state.setControllerSpeed(1.0f);
        return state.setAndContinue(maneuver);
    }

    /**
     * Exclusive left or right input wins; with both or neither held, vertical speed above 0.025 or
     * below -0.025 picks a pitch pose, and anything in between gives null so maneuverAnimation
     * stops.
     */
    private RawAnimation maneuverPose() {
        if (this.leftInputDown() && !this.rightInputDown()) {
            return TURN_LEFT_POSE;
        }
        if (this.rightInputDown() && !this.leftInputDown()) {
            return TURN_RIGHT_POSE;
        }
        if (this.getDeltaMovement().y > 0.025) {
            return PITCH_UP_POSE;
        }
        if (this.getDeltaMovement().y < -0.025) {
            return PITCH_DOWN_POSE;
        }
        return null;
    }

    /**
     * Any single condition keeps the flight loop playing: airborne, power above 0.01, speed above
     * 0.005 (squared length 0.000025), or any movement input.
     */
    private boolean shouldPlayFlightAnimation() {
        return !this.onGround()
                || this.getPower() > 0.01f
                || this.getDeltaMovement().lengthSqr() > 0.000025
                || this.forwardInputDown()
                || this.backInputDown()
                || this.leftInputDown()
                || this.rightInputDown();
    }

    @Override
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        // Animations are triggered only off the client; the base shot below runs on both sides.
        if (!this.level().isClientSide && shooter != null) {
            // Any seat other than the gunner's, including the driver, gets the rockets animation;
            // only the gunner's cannon adds barrel smoke.
            if (this.getSeatIndex(shooter) == GUNNER_SEAT) {
                this.triggerAnim(WEAPON_CONTROLLER, FIRE_CANNON_TRIGGER);
                if (shooter.level() instanceof ServerLevel serverLevel) {
                    ParticleTool.spawnBarrelSmoke(2, serverLevel, this.getShootVec(shooter, 1.0f), this.getShootPos(shooter, 1.0f));
                }
            } else {
                this.triggerAnim(WEAPON_CONTROLLER, FIRE_ROCKETS_TRIGGER);
            }
        }
        super.vehicleShoot(shooter, uuid, target);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The damage animation plays only when the base class accepted the hit and only off the
        // client; the base result is returned unchanged.
        boolean hurt = super.hurt(source, amount);
        if (hurt && !this.level().isClientSide) {
            this.triggerAnim(DAMAGE_CONTROLLER, DAMAGE_TRIGGER);
        }
        return hurt;
    }
}
