/*
 * Supplies the GeckoLib model, texture and animation locations for the Humvee under the "sbwaddon"
 * namespace. The root bone "bb_main" gets a vertical offset while upside-down recovery runs. The
 * "turret_gun" bone takes the transform the base class gives a bone named "barrel", and all other
 * bones use the base class as is.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class HumveeModel extends VehicleModel<HumveeEntity> {

    @Override
    public ResourceLocation getModelResource(HumveeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "geo/humvee.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HumveeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "textures/entity/humvee.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HumveeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("sbwaddon", "animations/humvee.animation.json");
    }

    @Override
    public TransformContext<HumveeEntity> collectTransform(String boneName) {
        if ("bb_main".equals(boneName)) {
            return (bone, vehicle, state) -> transformRoot(bone, (HumveeEntity) vehicle, state);
        }

        if ("turret_gun".equals(boneName)) {
            // Passing "barrel" instead of the real name makes this bone move the way the base
            // class moves a barrel bone.
            return super.collectTransform("barrel");
        }

        return super.collectTransform(boneName);
    }

    private void transformRoot(GeoBone bone, HumveeEntity vehicle, AnimationState<HumveeEntity> state) {
        // Writing 0 while recovery is inactive resets the offset each frame, so the lift does not
        // stay once recovery ends.
        bone.setPosY(vehicle.isUpsideDownRecoveryActive() ? vehicle.getUpsideDownVisualYOffset() : 0.0F);
    }

    public boolean hideForTurretControllerWhileZooming() {
        return false;
    }
}
