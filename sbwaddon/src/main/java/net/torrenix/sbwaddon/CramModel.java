/*
 * Client-side GeckoLib model for the gun. It names the geometry, texture and animation files and
 * rotates the "turret" and "barrel_pitch" bones from the vehicle's turret angles every frame.
 * Every other bone keeps the vehicle model's default transform. Unlike B29Model, the yaw here is
 * read from the vehicle argument.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class CramModel extends VehicleModel<CramEntity> {
    /**
     * Degrees-to-radians factor (π/180), because GeoBone rotations are in radians.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    @Override
    public ResourceLocation getModelResource(CramEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/cram.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CramEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/cram.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CramEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/cram.animation.json");
    }

    @Override
    public TransformContext<CramEntity> collectTransform(String boneName) {
        if ("turret".equals(boneName)) {
            return (bone, animatable, state) -> transformTurret(bone, animatable, state);
        }
        if ("barrel_pitch".equals(boneName)) {
            return (bone, animatable, state) -> transformBarrel(bone, animatable, state);
        }
        return super.collectTransform(boneName);
    }

    private void transformTurret(GeoBone bone, CramEntity vehicle, AnimationState<CramEntity> state) {
        // A 180° offset is added, so turret yaw 0 renders at π ≈ 3.1416 rad.
        bone.setRotY((180.0F + vehicle.getTurretYRot()) * DEG_TO_RAD);
    }

    private void transformBarrel(GeoBone bone, CramEntity vehicle, AnimationState<CramEntity> state) {
        // Pitch is clamped to the vehicle's limits before conversion, matching the clamp used for
        // the muzzle direction.
        float pitch = Mth.clamp(vehicle.getTurretXRot(), vehicle.getTurretMinPitch(), vehicle.getTurretMaxPitch());
        bone.setRotX(pitch * DEG_TO_RAD);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }
}
