/*
 * Supplies the GeckoLib model, texture and animation locations for the Black Hawk under the
 * "sbwaddon" namespace, and gives custom per-frame transforms to three bones. collectTransform
 * maps a bone name to a lambda. The root bone is turned half a turn, the left gun follows the
 * turret angles, and the right gun follows the passenger weapon angles. Both guns clamp pitch to
 * their own limits and convert degrees to radians, and any other bone falls back to VehicleModel.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class BlackHawkModel extends VehicleModel<BlackHawkEntity> {

    /**
     * Multiplies degrees into radians, e.g. 90 degrees times about 0.01745 gives about 1.571
     * radians.
     */
    private static final float DEG_TO_RAD = (float) (Math.PI / 180F);

    @Override
    public ResourceLocation getModelResource(BlackHawkEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/black_hawk.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlackHawkEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/black_hawk.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlackHawkEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/black_hawk.animation.json");
    }

    @Override
    public TransformContext<BlackHawkEntity> collectTransform(String boneName) {
        // The match is exact and case-sensitive, so any other spelling falls through to the base
        // class.
        if ("black_hawk".equals(boneName)) {
            return (bone, vehicle, state) -> transformRoot(bone, (BlackHawkEntity) vehicle, state);
        }

        if ("left_gun".equals(boneName)) {
            return (bone, vehicle, state) -> transformLeftGun(bone, (BlackHawkEntity) vehicle, state);
        }

        if ("right_gun".equals(boneName)) {
            return (bone, vehicle, state) -> transformRightGun(bone, (BlackHawkEntity) vehicle, state);
        }

        return super.collectTransform(boneName);
    }

    private void transformRoot(GeoBone bone, BlackHawkEntity vehicle, AnimationState<BlackHawkEntity> state) {
        // Mth.PI radians is 180 degrees about the vertical axis, and it is set rather than added,
        // so the value is the same every frame.
        bone.setRotY(Mth.PI);
    }

    private void transformLeftGun(GeoBone bone, BlackHawkEntity vehicle, AnimationState<BlackHawkEntity> state) {
        // Only pitch is limited: with XRot 40 and a max of 25 the result is 25, and 25 times
        // DEG_TO_RAD gives about 0.436 radians.
        float pitch = Mth.clamp(
                vehicle.getTurretXRot(),
                vehicle.getTurretMinPitch(),
                vehicle.getTurretMaxPitch()
        );

        // Yaw is not clamped, and its sign is flipped before conversion.
        bone.setRotY(-vehicle.getTurretYRot() * DEG_TO_RAD);
        bone.setRotX(pitch * DEG_TO_RAD);
    }

    private void transformRightGun(GeoBone bone, BlackHawkEntity vehicle, AnimationState<BlackHawkEntity> state) {
        // This gun reads the gun angles and the passenger weapon limits, kept apart from the
        // turret values used by the left gun.
        float pitch = Mth.clamp(
                vehicle.getGunXRot(),
                vehicle.getPassengerWeaponMinPitch(),
                vehicle.getPassengerWeaponMaxPitch()
        );

        bone.setRotY(-vehicle.getGunYRot() * DEG_TO_RAD);
        bone.setRotX(pitch * DEG_TO_RAD);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }
}
