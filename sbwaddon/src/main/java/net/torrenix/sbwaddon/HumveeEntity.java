/*
 * Defines a five-seat ground vehicle on the geo vehicle base. It places each passenger at a fixed
 * offset turned with the vehicle's yaw, and drives three GeckoLib animation controllers from
 * driver input and velocity. The wheel and steering controllers run through their predicates each
 * frame. The weapon controller plays only when vehicleShoot triggers it for the gunner seat.
 * Damage whose attacking vehicle is a CramEntity is scaled down before the base class handles it.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;
import com.atsuishio.superbwarfare.tools.ParticleTool;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class HumveeEntity extends GeoVehicleEntity {

    /**
     * Seat index whose occupant gets the fire animation and barrel smoke; it matches case 1 in
     * passengerPos, the raised seat.
     */
    private static final int GUNNER_SEAT = 1;

    private static final String WHEEL_CONTROLLER = "humvee_wheels";
    private static final String STEERING_CONTROLLER = "humvee_steering";
    private static final String WEAPON_CONTROLLER = "humvee_weapon";
    private static final String FIRE_TRIGGER = "fire_gun";

    private static final RawAnimation WHEELS_FORWARD = RawAnimation.begin().thenLoop("animation.humvee.foward");
    private static final RawAnimation WHEELS_BACKWARD = RawAnimation.begin().thenLoop("animationbakcwards");
    private static final RawAnimation TURN_LEFT = RawAnimation.begin().thenPlayAndHold("animation.humvee.turnleft");
    private static final RawAnimation TURN_RIGHT = RawAnimation.begin().thenPlayAndHold("animation.humvee.turnright");
    private static final RawAnimation FIRE_GUN = RawAnimation.begin().thenLoop("animationfire");

    public HumveeEntity(EntityType<HumveeEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        // Five seats, matching cases 0 to 4 in passengerPos.
        this.initSeatData(5);
        this.checkSeatsSize();
    }

    /**
     * Offsets are fixed per seat index and the supplied offset is ignored; an index outside 0 to 4
     * puts the passenger at the vehicle's origin. The local offset is turned by the negated yaw in
     * radians (0.017453292 is pi/180), so seats follow the body as it turns.
     */
    public void passengerPos(Entity passenger, MoveFunction moveFunction, Vec3 ignoredSeatOffset, String seatId) {
        int seatIndex = this.getSeatIndex(passenger);
        Vec3 localSeatPosition = switch (seatIndex) {
            case 0 -> blockbenchSeat(-14, 8, 18);
            case 1 -> blockbenchSeat(-1, 36, 28);
            case 2 -> blockbenchSeat(7, 8, 18);
            case 3 -> blockbenchSeat(-14, 8, 35);
            case 4 -> blockbenchSeat(7, 8, 35);
            default -> Vec3.f_82478_;
        };
        Vec3 rotatedSeatPosition = localSeatPosition.m_82524_(-this.m_146908_() * 0.017453292F);
        moveFunction.m_20372_(passenger, this.m_20185_() + rotatedSeatPosition.f_82479_, this.m_20186_() + rotatedSeatPosition.f_82480_, this.m_20189_() + rotatedSeatPosition.f_82481_);
    }

    /**
     * Takes model pixel coordinates at 16 per block and flips x and z; (-14, 8, 18) becomes
     * (0.875, 0.5, -1.125) blocks.
     */
    private static Vec3 blockbenchSeat(double red, double green, double blue) {
        return new Vec3(-red / 16.0, green / 16.0, -blue / 16.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);

        // Transitions last 3 ticks for wheels, 2 for steering and none for the weapon, so shots
        // start at once.
        data.add(new AnimationController<>(this, WHEEL_CONTROLLER, 3, this::wheelAnimation));
        data.add(new AnimationController<>(this, STEERING_CONTROLLER, 2, this::steeringAnimation));
        // This predicate never plays anything by itself; the controller runs only when
        // FIRE_TRIGGER is triggered.
        data.add(new AnimationController<>(this, WEAPON_CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(FIRE_TRIGGER, FIRE_GUN));
    }

    private PlayState wheelAnimation(AnimationState<HumveeEntity> state) {
        float speed = this.wheelAnimationSpeed();
        // Reverse input wins over forward when both are held.
        if (this.backInputDown()) {
            state.setControllerSpeed(speed);
            return state.setAndContinue(WHEELS_BACKWARD);
        }

        state.setControllerSpeed(speed);
        // Without input the wheels still roll while squared horizontal velocity exceeds 2.0E-5,
        // about 0.0045 blocks per tick, so a coasting vehicle keeps turning its wheels.
        if (this.forwardInputDown() || this.m_20184_().m_165925_() > 2.0E-5D) {
            return state.setAndContinue(WHEELS_FORWARD);
        }

        return PlayState.STOP;
    }

    private PlayState steeringAnimation(AnimationState<HumveeEntity> state) {
        state.setControllerSpeed(1.0F);
        // Holding both directions or neither stops the steering controller.
        if (this.leftInputDown() && !this.rightInputDown()) {
            return state.setAndContinue(TURN_LEFT);
        }
        if (this.rightInputDown() && !this.leftInputDown()) {
            return state.setAndContinue(TURN_RIGHT);
        }
        return PlayState.STOP;
    }

    /**
     * Scales horizontal speed by 5.5 and clamps it to 0.35 through 2.5: 0.2 blocks per tick gives
     * 1.1, 0.5 gives 2.75 capped to 2.5, and standing still gives the 0.35 floor.
     */
    private float wheelAnimationSpeed() {
        double movementSpeed = this.m_20184_().m_165924_();
        float animationSpeed = (float) (movementSpeed * 5.5D);
        if (this.forwardInputDown() || this.backInputDown()) {
            animationSpeed = Math.max(animationSpeed, 0.35F);
        }
        return Mth.m_14036_(animationSpeed, 0.35F, 2.5F);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage whose attacking vehicle is a CramEntity drops to a fifth, so 10 becomes 2.
        if (WeaponDamageUtil.getAttackingVehicle(source) instanceof CramEntity) {
            amount *= 0.2F;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        // The trigger and smoke happen only on the server and only for the gunner seat; the base
        // shot below runs for every caller.
        if (!this.m_9236_().f_46443_ && shooter != null && this.getSeatIndex(shooter) == GUNNER_SEAT) {
            this.triggerAnim(WEAPON_CONTROLLER, FIRE_TRIGGER);
            if (shooter.m_9236_() instanceof ServerLevel serverLevel) {
                ParticleTool.spawnBarrelSmoke(1, serverLevel, this.getShootVec(shooter, 1.0F), this.getShootPos(shooter, 1.0F));
            }
        }

        super.vehicleShoot(shooter, uuid, target);
    }
}
