/*
 * Points GeckoLib at the model geometry, texture and animation files under the sbwaddon namespace.
 * The entity argument is ignored, so every instance shares the same assets, and the animation
 * names in F22Entity are looked up in the animation file.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModel;

import net.minecraft.resources.ResourceLocation;

public class F22Model extends VehicleModel<F22Entity> {

    @Override
    public ResourceLocation getModelResource(F22Entity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "sbwaddon",
                "geo/f_22.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(F22Entity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "sbwaddon",
                "textures/entity/f22_raptor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(F22Entity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "sbwaddon",
                "animations/f_22.animation.json");
    }
}
