/*
 * Client-side GeckoLib model for the aircraft. It names the geometry, texture and animation files,
 * and collectTransform swaps in per-frame rotations for the turret and barrel bones. Every other
 * bone falls back to the vehicle model's default transforms.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class B29Model extends VehicleModel<B29Entity> {
    /**
     * Degrees-to-radians factor (π/180), because GeoBone rotations are in radians.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    @Override
    public ResourceLocation getModelResource(B29Entity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/b29.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(B29Entity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/b29.png");
    }

    @Override
    public ResourceLocation getAnimationResource(B29Entity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/b29.animation.json");
    }

    @Override
    public TransformContext<B29Entity> collectTransform(String boneName) {
        // These bone names must match the names in the geometry file, or the base transform is
        // used instead.
        if ("b29_turret".equals(boneName)) {
            return (bone, animatable, state) -> transformTurret(bone, animatable, state);
        }
        if ("b29_barrel".equals(boneName)) {
            return (bone, animatable, state) -> transformBarrel(bone, animatable, state);
        }
        return super.collectTransform(boneName);
    }

    private void transformTurret(GeoBone bone, B29Entity vehicle, AnimationState<B29Entity> state) {
        // The yaw comes from the model's own getTurretYRot rather than from the vehicle argument,
        // and it is negated.
        bone.setRotY(-this.getTurretYRot() * DEG_TO_RAD);
    }

    private void transformBarrel(GeoBone bone, B29Entity vehicle, AnimationState<B29Entity> state) {
        // Pitch is held to the vehicle's limits. For example, a 45° request with a 30° maximum
        // renders at 30°, which is about 0.5236 rad.
        float pitch = Mth.clamp(this.getTurretXRot(), vehicle.getTurretMinPitch(), vehicle.getTurretMaxPitch());
        bone.setRotX(pitch * DEG_TO_RAD);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }
}
