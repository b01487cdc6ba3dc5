/*
 * A stationary one-seat rotary gun whose firing cycle is a server-side state machine. Each tick it
 * publishes one synced integer (idle, spin, fire or reload), and a single animation controller
 * plays from that value. vehicleShoot starts a 58-tick spin-up on the first request and after that
 * fires with a one-tick cooldown until a 500-round belt is spent. Each server tick, baseTick
 * zeroes power, clears movement inputs and advances the counters through tickCramState. An empty
 * belt leads to 50 ticks of spin-down, then 200 ticks of reload, after which the gun must spin up
 * again.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;
import com.atsuishio.superbwarfare.tools.ParticleTool;

import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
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

public class CramEntity extends GeoVehicleEntity {
    /**
     * Synced so that the animation controller can play the state the server decided.
     */
    private static final EntityDataAccessor<Integer> CRAM_STATE =
            SynchedEntityData.defineId(CramEntity.class, EntityDataSerializers.INT);

    /**
     * Values stored in CRAM_STATE; any other value is animated as idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SPIN = 1;
    private static final int STATE_FIRE = 2;
    private static final int STATE_RELOAD = 3;

    private static final int SHOTS_PER_BELT = 500;
    private static final int SHOT_COOLDOWN_TICKS = 1;
    private static final int SPIN_UP_TICKS = 58;
    /**
     * Ticks the barrels keep spinning after the last fire tick before the state falls back to
     * idle.
     */
    private static final int SPIN_HOLD_TICKS = 60;
    private static final int FIRE_ANIMATION_TICKS = 1;
    private static final int RELOAD_TICKS = 200;
    private static final int RELOAD_AFTER_LAST_SHOT_DELAY = 50;
    private static final String CRAM_CONTROLLER = "cram_controller";
    /**
     * Offsets in blocks: turret height plus pivot height gives 2.125 above the entity, the pivot
     * sits 0.875 out along the flat aim, and the muzzle is 3.15 further along the barrel.
     */
    private static final double TURRET_Y = 1.75D;
    private static final double BARREL_PIVOT_Y = 0.375D;
    private static final double BARREL_PIVOT_Z = 0.875D;
    private static final double MUZZLE_FORWARD_OFFSET = 3.15D;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animationidle");
    private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("animationspin");
    private static final RawAnimation FIRE = RawAnimation.begin().thenLoop("animationfire");
    private static final RawAnimation RELOAD = RawAnimation.begin().thenPlay("animationreload");

    private int shotsUntilReload = SHOTS_PER_BELT;
    private int shotCooldownTicks;
    private int spinUpTicks;
    private int spinHoldTicks;
    private int fireAnimationTicks;
    private int reloadTicks;
    private int reloadDelayTicks;
    private boolean spunUp;
    /**
     * -1 matches no state, so the first animation update always resets the controller.
     */
    private int lastAnimationState = -1;

    public CramEntity(EntityType<CramEntity> type, Level level) {
        super(type, level);
        noCulling = true;
        initSeatData(1);
        checkSeatsSize();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CRAM_STATE, STATE_IDLE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        super.registerControllers(data);
        data.add(new AnimationController<>(this, CRAM_CONTROLLER, 0, this::cramAnimation));
    }

    private PlayState cramAnimation(AnimationState<CramEntity> state) {
        int currentState = getCramState();
        // Resetting on every state change makes each new animation start from its first frame
        // instead of blending in mid-loop.
        if (lastAnimationState != currentState) {
            state.getController().forceAnimationReset();
            lastAnimationState = currentState;
        }

        return switch (currentState) {
            case STATE_SPIN -> {
                state.setControllerSpeed(1.0F);
                yield state.setAndContinue(SPIN);
            }
            case STATE_FIRE -> {
                // The fire loop plays at 3.25 times normal speed.
                state.setControllerSpeed(3.25F);
                yield state.setAndContinue(FIRE);
            }
            case STATE_RELOAD -> {
                state.setControllerSpeed(1.0F);
                yield state.setAndContinue(RELOAD);
            }
            default -> {
                state.setControllerSpeed(1.0F);
                yield state.setAndContinue(IDLE);
            }
        };
    }

    @Override
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        if (level().isClientSide) {
            return;
        }

        // Checks run in priority order: reloading, spin-down delay, not yet spun up, cooling down,
        // belt empty, then fire. Each of the first four returns without firing.
        if (reloadTicks > 0) {
            setCramState(STATE_RELOAD);
            return;
        }

        if (reloadDelayTicks > 0) {
            setCramState(STATE_SPIN);
            return;
        }

        // The first request starts spin-up. Later requests during spin-up do nothing because
        // spinUpTicks is still positive.
        if (!spunUp) {
            if (spinUpTicks <= 0) {
                startSpinUp();
            }
            return;
        }

        if (spinUpTicks > 0 || shotCooldownTicks > 0) {
            return;
        }

        if (shotsUntilReload <= 0) {
            startReloadAfterSpinDown();
            return;
        }

        // The counters are refreshed on every shot, so continuous fire keeps the 60-tick spin hold
        // topped up.
        shotCooldownTicks = SHOT_COOLDOWN_TICKS;
        fireAnimationTicks = FIRE_ANIMATION_TICKS;
        spinHoldTicks = SPIN_HOLD_TICKS;
        setCramState(STATE_FIRE);
        shotsUntilReload--;

        if (level() instanceof ServerLevel serverLevel) {
            // Smoke is spawned at the computed muzzle before the base class performs the shot.
            spawnBarrelLockedSmoke(serverLevel);
        }
        super.vehicleShoot(shooter, uuid, target);

        // Shot 500 brings the count to 0 and starts the spin-down right away, without waiting for
        // another request.
        if (shotsUntilReload <= 0) {
            startReloadAfterSpinDown();
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (level().isClientSide) {
            return;
        }

        // Holds the turret in place on the server by forcing power to 0 and clearing all six
        // movement inputs every tick.
        this.setPower(0);
        clearMovementInputs();
        tickCramState();
    }

    /**
     * Only the first active phase advances each tick, in the order spin-down delay, reload,
     * spin-up, fire, spin hold, idle. After the last shot this gives 50 SPIN ticks, then 200
     * RELOAD ticks, then refill and IDLE, for 250 ticks in total.
     */
    private void tickCramState() {
        if (shotCooldownTicks > 0) {
            shotCooldownTicks--;
        }

        if (reloadDelayTicks > 0) {
            setCramState(STATE_SPIN);
            reloadDelayTicks--;
            if (reloadDelayTicks <= 0) {
                startReload();
            }
            return;
        }

        if (reloadTicks > 0) {
            reloadTicks--;
            setCramState(STATE_RELOAD);
            if (reloadTicks <= 0) {
                shotsUntilReload = SHOTS_PER_BELT;
                spunUp = false;
                // Clearing spunUp means the next request needs a full spin-up, and resetting
                // lastAnimationState forces this instance's controller to reset on its next
                // update.
                lastAnimationState = -1;
                setCramState(STATE_IDLE);
            }
            return;
        }

        if (spinUpTicks > 0) {
            spinUpTicks--;
            setCramState(STATE_SPIN);
            if (spinUpTicks <= 0) {
                spunUp = true;
                spinHoldTicks = SPIN_HOLD_TICKS;
            }
            return;
        }

        if (fireAnimationTicks > 0) {
            fireAnimationTicks--;
            setCramState(STATE_FIRE);
            return;
        }

        // When firing stops, one FIRE tick is followed by 60 SPIN ticks and then idle. Because
        // spunUp is then cleared, a later request needs a full spin-up again.
        if (spunUp && spinHoldTicks > 0) {
            spinHoldTicks--;
            setCramState(STATE_SPIN);
            return;
        }

        spunUp = false;
        setCramState(STATE_IDLE);
    }

    private void startSpinUp() {
        spinUpTicks = SPIN_UP_TICKS;
        spinHoldTicks = SPIN_HOLD_TICKS;
        fireAnimationTicks = 0;
        setCramState(STATE_SPIN);
        // Played at 1.35 above the base with volume 4 and pitch 0.86, and no player is passed in
        // to exclude.
        level().playSound(null, getX(), getY() + 1.35D, getZ(), ModSounds.CRAM_SPIN_UP.get(),
                SoundSource.PLAYERS, 4.0F, 0.86F);
    }

    private void startReload() {
        reloadTicks = RELOAD_TICKS;
        reloadDelayTicks = 0;
        spinUpTicks = 0;
        spinHoldTicks = 0;
        fireAnimationTicks = 0;
        spunUp = false;
        setCramState(STATE_RELOAD);
    }

    private void startReloadAfterSpinDown() {
        reloadDelayTicks = RELOAD_AFTER_LAST_SHOT_DELAY;
        spinUpTicks = 0;
        // spunUp and the spin hold are set to match the delay, so the barrels count as spinning
        // while the reloadDelayTicks branch runs.
        spinHoldTicks = RELOAD_AFTER_LAST_SHOT_DELAY;
        fireAnimationTicks = 0;
        spunUp = true;
        setCramState(STATE_SPIN);
    }

    private void spawnBarrelLockedSmoke(ServerLevel serverLevel) {
        Vec3 direction = barrelDirection();
        // Muzzle = barrel pivot + 3.15 × aim direction.
        Vec3 muzzle = barrelPivot().add(direction.scale(MUZZLE_FORWARD_OFFSET));
        ParticleTool.spawnBarrelSmoke(1, serverLevel, direction, muzzle);
    }

    private Vec3 barrelDirection() {
        float pitch = Mth.clamp(this.getTurretXRot(), this.getTurretMinPitch(), this.getTurretMaxPitch());
        // World aim yaw is the body yaw minus the turret yaw, and pitch is clamped to the turret
        // limits.
        float yaw = this.getYRot() - this.getTurretYRot();
        return Vec3.directionFromRotation(pitch, yaw).normalize();
    }

    private Vec3 barrelPivot() {
        Vec3 direction = barrelDirection();
        Vec3 flatDirection = new Vec3(direction.x, 0.0D, direction.z);
        // When the barrel points nearly straight up or down, its horizontal part is close to zero
        // (squared length under 1e-6), so the body forward is used in place of it.
        if (flatDirection.lengthSqr() < 1.0E-6D) {
            flatDirection = forwardVector();
        } else {
            flatDirection = flatDirection.normalize();
        }
        return localToWorld(0.0D, TURRET_Y + BARREL_PIVOT_Y, 0.0D).add(flatDirection.scale(BARREL_PIVOT_Z));
    }

    private Vec3 forwardVector() {
        return Vec3.directionFromRotation(0.0F, this.getYRot()).normalize();
    }

    private Vec3 localToWorld(double localX, double localY, double localZ) {
        Vec3 forward = forwardVector();
        // (z, 0, -x) is the horizontal perpendicular of forward; localY is added straight up.
        Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
        return this.position().add(right.scale(localX)).add(0.0D, localY, 0.0D).add(forward.scale(localZ));
    }

    private int getCramState() {
        return this.entityData.get(CRAM_STATE);
    }

    private void setCramState(int state) {
        this.entityData.set(CRAM_STATE, state);
    }

    private void clearMovementInputs() {
        this.setForwardInputDown(false);
        this.setBackInputDown(false);
        this.setLeftInputDown(false);
        this.setRightInputDown(false);
        this.setUpInputDown(false);
        this.setDownInputDown(false);
    }
}
