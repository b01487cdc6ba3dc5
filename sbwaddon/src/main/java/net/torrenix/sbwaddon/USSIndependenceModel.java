/*
 * Supplies the ship's GeckoLib geometry, texture and animation from the sbwaddon namespace.
 * collectTransform maps bone names to per-frame transforms. These turn the root half a rotation,
 * yaw the turrets from the turret yaw, pitch the barrels from the clamped turret pitch, and give
 * the side guns a small clamped yaw. Any other bone falls back to the base VehicleModel.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class USSIndependenceModel extends VehicleModel<USSIndependenceEntity> {

    /**
     * Degrees-to-radians factor, about π/180.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    @Override
    public ResourceLocation getModelResource(USSIndependenceEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/uss_independence.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(USSIndependenceEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/uss_independence.png");
    }

    @Override
    public ResourceLocation getAnimationResource(USSIndependenceEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/uss_independence.animation.json");
    }

    @Override
    public TransformContext<USSIndependenceEntity> collectTransform(String boneName) {
        if ("uss_independence".equals(boneName)) {
            return (bone, animatable, state) -> this.transformShipRoot(bone, animatable, state);
        }

        if ("turret_front_1".equals(boneName) || "turret_front_2".equals(boneName)) {
            return (bone, animatable, state) -> this.transformFrontTurret(bone, animatable, state);
        }

        if ("turret_rear_1".equals(boneName)) {
            return (bone, animatable, state) -> this.transformRearTurret(bone, animatable, state);
        }

        if ("barrels_front_1".equals(boneName)
                || "barrels_front_2".equals(boneName)
                || "barrels_rear_1".equals(boneName)) {
            return (bone, animatable, state) -> this.transformMainBarrels(bone, animatable, state);
        }

        if ("side_gun_left_front".equals(boneName) || "side_gun_left_rear".equals(boneName)) {
            return (bone, animatable, state) -> this.transformLeftCram(bone, animatable, state);
        }

        if ("side_gun_right_front".equals(boneName) || "side_gun_right_rear".equals(boneName)) {
            return (bone, animatable, state) -> this.transformRightCram(bone, animatable, state);
        }

        return super.collectTransform(boneName);
    }

    /*
     * Turn the root model half a rotation.
     */
    private void transformShipRoot(GeoBone bone, USSIndependenceEntity vehicle, AnimationState<USSIndependenceEntity> state) {
        // Mth.PI radians is 180 degrees.
        bone.setRotY(Mth.PI);
    }

    /*
     * Both front turrets rotate together with the turret yaw.
     */
    private void transformFrontTurret(GeoBone bone, USSIndependenceEntity vehicle, AnimationState<USSIndependenceEntity> state) {
        float yaw = this.getTurretYRot();

        // The yaw is negated before conversion. For example, a yaw of 30 gives -30 degrees, about
        // -0.524 radians.
        bone.setRotY(-yaw * DEG_TO_RAD);
    }

    /*
     * The rear turret faces backwards, so its yaw is mirrored around 180 degrees.
     */
    private void transformRearTurret(GeoBone bone, USSIndependenceEntity vehicle, AnimationState<USSIndependenceEntity> state) {
        float yaw = this.getTurretYRot();

        // For example, a yaw of 30 gives 150 degrees. A yaw of 0 leaves the turret at 180.
        bone.setRotY((180.0F - yaw) * DEG_TO_RAD);
    }

    /*
     * Main turret pitch on the X axis.
     */
    private void transformMainBarrels(GeoBone bone, USSIndependenceEntity vehicle, AnimationState<USSIndependenceEntity> state) {
        // These are the same limits the entity uses to aim its muzzle particles, so barrels and
        // particles agree.
        float pitch = Mth.clamp(
                this.getTurretXRot(),
                vehicle.getTurretMinPitch(),
                vehicle.getTurretMaxPitch()
        );

        bone.setRotX(pitch * DEG_TO_RAD);
    }

    /*
     * The side CRAMs follow a scaled-down, clamped share of the turret yaw.
     */
    private void transformLeftCram(GeoBone bone, USSIndependenceEntity vehicle, AnimationState<USSIndependenceEntity> state) {
        float relativeYaw = -vehicle.getTurretYRot();

        // The side guns take 12 percent of the negated yaw. For example, a yaw of -60 gives 7.2
        // degrees, and the ±12 cap is reached at a yaw of ±100.
        bone.setRotY(Mth.clamp(relativeYaw * 0.12F, -12.0F, 12.0F) * DEG_TO_RAD);
    }

    private void transformRightCram(GeoBone bone, USSIndependenceEntity vehicle, AnimationState<USSIndependenceEntity> state) {
        float relativeYaw = -vehicle.getTurretYRot();

        // Same formula as the left side, so both side guns turn the same way by the same amount.
        bone.setRotY(Mth.clamp(relativeYaw * 0.12F, -12.0F, 12.0F) * DEG_TO_RAD);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }
}
