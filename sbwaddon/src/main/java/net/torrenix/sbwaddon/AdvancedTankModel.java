/*
 * Supplies the tank's GeckoLib model, texture and animation files and overrides three bones each
 * frame: the root is lifted during upside-down recovery, the turret yaws and the barrel pitches.
 * collectTransform returns a per-bone callback for those names and passes every other bone to the
 * base model.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class AdvancedTankModel extends VehicleModel<AdvancedTankEntity> {
    /**
     * Pi over 180; bone rotations take radians.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    @Override
    public ResourceLocation getModelResource(AdvancedTankEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/t_32.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AdvancedTankEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/t_32.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AdvancedTankEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/t_32.animation.json");
    }

    @Override
    public TransformContext<AdvancedTankEntity> collectTransform(String boneName) {
        if ("root".equals(boneName)) {
            return (bone, vehicle, state) -> this.transformRoot(bone, vehicle, state);
        }
        if ("turret".equals(boneName)) {
            return (bone, vehicle, state) -> this.transformTurret(bone, vehicle, state);
        }
        if ("barrel".equals(boneName)) {
            return (bone, vehicle, state) -> this.transformBarrel(bone, vehicle, state);
        }
        return super.collectTransform(boneName);
    }

    private void transformRoot(GeoBone bone, AdvancedTankEntity vehicle, AnimationState<AdvancedTankEntity> state) {
        // Zero unless the entity reports recovery, then the entity's 14 or 11 offset.
        bone.setPosY(vehicle.isUpsideDownRecoveryActive() ? vehicle.getUpsideDownVisualYOffset() : 0.0f);
    }

    private void transformTurret(GeoBone bone, AdvancedTankEntity vehicle, AnimationState<AdvancedTankEntity> state) {
        // Turret yaw plus a half turn; yaw 0 gives pi radians, yaw 90 gives 1.5 pi.
        bone.setRotY((180.0f + this.getTurretYRot()) * DEG_TO_RAD);
    }

    private void transformBarrel(GeoBone bone, AdvancedTankEntity vehicle, AnimationState<AdvancedTankEntity> state) {
        // Pitch is clamped to the vehicle's turret limits before conversion, so the barrel is
        // never drawn beyond them.
        float pitch = Mth.clamp(this.getTurretXRot(), vehicle.getTurretMinPitch(), vehicle.getTurretMaxPitch());
        bone.setRotX(pitch * DEG_TO_RAD);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }

    public float getTrackDistance() {
        return 0.25f;
    }
}
