// Stand-in for the host (Superb Warfare): the vehicle base. Seats, inputs, power, turret angles,
// weapons, gear, hover, engine flags and health are plain fields. Each tick it applies gravity,
// moves by its motion and lands on a solid block; it fires cannon shells and is removed at 0 health.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import java.util.Arrays;
import java.util.UUID;

import com.atsuishio.superbwarfare.entity.projectile.CannonShellEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;
import standin.Out;

public abstract class GeoVehicleEntity extends Entity implements GeoEntity {
    private static final double GRAVITY = 0.08;
    private static final double SHELL_SPEED = 4.0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private Entity[] seats = new Entity[0];
    private int[] selectedWeapons = new int[0];
    private boolean forwardInput;
    private boolean backInput;
    private boolean leftInput;
    private boolean rightInput;
    private boolean upInput;
    private boolean downInput;
    private float power;
    private float turretYRot;
    private float turretXRot;
    private float roll;
    private float health = 100.0f;
    private boolean gearUp;
    private boolean hoverMode;
    private boolean engineStart;
    private boolean engineStartOver;

    protected GeoVehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected void initSeatData(int seatCount) {
        seats = new Entity[seatCount];
        selectedWeapons = new int[seatCount];
    }

    protected void checkSeatsSize() {
        if (seats.length == 0) {
            throw new IllegalStateException(this + " has no seats");
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return player.startRiding(this) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /** A passenger takes the first free seat. */
    @Override
    protected boolean addPassenger(Entity passenger) {
        int seat = Arrays.asList(seats).indexOf(null);
        if (seat < 0) {
            return false;
        }
        seats[seat] = passenger;
        Out.print(passenger + " rides " + this + " in seat " + seat);
        return true;
    }

    public int getSeatIndex(Entity passenger) {
        return Arrays.asList(seats).indexOf(passenger);
    }

    public Entity getNthEntity(int seat) {
        return seat >= 0 && seat < seats.length ? seats[seat] : null;
    }

    public void changeSeat(Entity passenger, int seat) {
        int from = getSeatIndex(passenger);
        if (from < 0 || seat < 0 || seat >= seats.length || seats[seat] != null) {
            return;
        }
        seats[from] = null;
        seats[seat] = passenger;
        Out.print(passenger + " moves from seat " + from + " to seat " + seat + " of " + this);
    }

    public int getSelectedWeapon(int seat) {
        return selectedWeapons[seat];
    }

    public void setSelectedWeapon(int seat, int weapon) {
        selectedWeapons[seat] = weapon;
    }

    public boolean forwardInputDown() {
        return forwardInput;
    }

    public void setForwardInputDown(boolean down) {
        forwardInput = down;
    }

    public boolean backInputDown() {
        return backInput;
    }

    public void setBackInputDown(boolean down) {
        backInput = down;
    }

    public boolean leftInputDown() {
        return leftInput;
    }

    public void setLeftInputDown(boolean down) {
        leftInput = down;
    }

    public boolean rightInputDown() {
        return rightInput;
    }

    public void setRightInputDown(boolean down) {
        rightInput = down;
    }

    public boolean upInputDown() {
        return upInput;
    }

    public void setUpInputDown(boolean down) {
        upInput = down;
    }

    public boolean downInputDown() {
        return downInput;
    }

    public void setDownInputDown(boolean down) {
        downInput = down;
    }

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public float getTurretYRot() {
        return turretYRot;
    }

    public void setTurretYRot(float turretYRot) {
        this.turretYRot = turretYRot;
    }

    public float getTurretXRot() {
        return turretXRot;
    }

    public void setTurretXRot(float turretXRot) {
        this.turretXRot = turretXRot;
    }

    public float getTurretMinPitch() {
        return -60.0f;
    }

    public float getTurretMaxPitch() {
        return 15.0f;
    }

    public float getRoll() {
        return roll;
    }

    public void setZRot(float roll) {
        this.roll = roll;
    }

    public boolean getGearUp() {
        return gearUp;
    }

    public void setGearUp(boolean gearUp) {
        this.gearUp = gearUp;
    }

    public boolean getHoverMode() {
        return hoverMode;
    }

    public void setHoverMode(boolean hoverMode) {
        this.hoverMode = hoverMode;
    }

    public boolean getEngineStart() {
        return engineStart;
    }

    public void setEngineStart(boolean engineStart) {
        this.engineStart = engineStart;
    }

    public boolean getEngineStartOver() {
        return engineStartOver;
    }

    public void setEngineStartOver(boolean engineStartOver) {
        this.engineStartOver = engineStartOver;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    /** Yaw turned during the last tick, in degrees. */
    public float getDeltaRot() {
        return Mth.wrapDegrees(getYRot() - yRotO);
    }

    /** Where the turret points: the hull's yaw less the turret yaw, at the turret pitch. */
    public Vec3 getShootVec(LivingEntity shooter, float partialTicks) {
        return Vec3.directionFromRotation(turretXRot, getYRot() - turretYRot);
    }

    public Vec3 getShootPos(LivingEntity shooter, float partialTicks) {
        return position().add(0.0, 2.0, 0.0).add(getShootVec(shooter, partialTicks).scale(3.0));
    }

    /** Fires one cannon shell, owned by the shooter, toward the target (or where the turret points). */
    public void vehicleShoot(LivingEntity shooter, UUID uuid, Vec3 target) {
        if (level().isClientSide) {
            return;
        }
        Vec3 from = getShootPos(shooter, 1.0f);
        Vec3 direction = target == null ? getShootVec(shooter, 1.0f) : target.subtract(from).normalize();
        CannonShellEntity shell = new CannonShellEntity(CannonShellEntity.TYPE, level());
        shell.setOwner(shooter);
        shell.setPos(from.x, from.y, from.z);
        shell.setDeltaMovement(direction.scale(SHELL_SPEED));
        level().addFreshEntity(shell);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved()) {
            return false;
        }
        health = Math.max(0.0f, health - amount);
        Out.print(String.format("%s hurt for %.2f (%s), health %.2f", this, amount, source, health));
        if (health <= 0.0f) {
            discard();
        }
        return true;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0, -GRAVITY, 0.0));
        }
        if (noPhysics) {
            return;
        }
        // Only falling is checked here, against the one block column under the new x and z, so
        // walls and ceilings never stop the vehicle; Minecraft's Entity.move collides with blocks
        // along every axis.
        Vec3 motion = getDeltaMovement();
        double newY = getY() + motion.y;
        boolean landed = false;
        if (motion.y <= 0.0) {
            int bx = Mth.floor(getX() + motion.x);
            int bz = Mth.floor(getZ() + motion.z);
            for (int by = Mth.floor(getY() - 1.0E-6); by >= Mth.floor(newY); by--) {
                BlockPos below = new BlockPos(bx, by, bz);
                if (level().getBlockState(below).isSolidRender(level(), below)) {
                    newY = by + 1.0;
                    landed = true;
                    break;
                }
            }
        }
        setPos(getX() + motion.x, newY, getZ() + motion.z);
        if (landed) {
            setDeltaMovement(motion.x, 0.0, motion.z);
        }
        setOnGround(landed);
        for (Entity passenger : seats) {
            if (passenger != null) {
                // Every rider is set one block above the vehicle's origin, whatever its seat;
                // Minecraft places riders through positionRider and the vehicle's passenger
                // attachment points.
                passenger.setPos(getX(), getY() + 1.0, getZ());
            }
        }
    }
}
