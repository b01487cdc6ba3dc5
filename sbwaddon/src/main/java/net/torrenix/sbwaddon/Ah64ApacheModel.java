/*
 * Supplies the helicopter's GeckoLib model, texture and animation files and overrides bones each
 * frame: the root bone named after the aircraft is turned half around, and the chain gun and
 * sensor turret share one transform that follows the turret's yaw and pitch. Every other bone goes
 * to the base model.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class Ah64ApacheModel extends VehicleModel<Ah64ApacheEntity> {
    /**
     * Pi over 180, for degree-to-radian conversion.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    @Override
    public ResourceLocation getModelResource(Ah64ApacheEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/ah_64_apache.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Ah64ApacheEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/ah_64_apache.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Ah64ApacheEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/ah_64_apache.animation.json");
    }

    @Override
    public TransformContext<Ah64ApacheEntity> collectTransform(String boneName) {
        if ("ah_64_apache".equals(boneName)) {
            return (bone, vehicle, state) -> this.transformRoot(bone, vehicle, state);
        }
        if ("chain_gun".equals(boneName) || "sensor_turret".equals(boneName)) {
            return (bone, vehicle, state) -> this.transformTurret(bone, vehicle, state);
        }
        return super.collectTransform(boneName);
    }

    private void transformRoot(GeoBone bone, Ah64ApacheEntity vehicle, AnimationState<Ah64ApacheEntity> state) {
        // Fixed half turn about Y, set every frame.
        bone.setRotY(Mth.PI);
    }

    private void transformTurret(GeoBone bone, Ah64ApacheEntity vehicle, AnimationState<Ah64ApacheEntity> state) {
        // Yaw is negated and pitch clamped to the vehicle's turret limits; a yaw of 30 degrees
        // becomes about -0.52 radians.
        float pitch = Mth.clamp(vehicle.getTurretXRot(), vehicle.getTurretMinPitch(), vehicle.getTurretMaxPitch());
        bone.setRotY(-vehicle.getTurretYRot() * DEG_TO_RAD);
        bone.setRotX(pitch * DEG_TO_RAD);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }
}
