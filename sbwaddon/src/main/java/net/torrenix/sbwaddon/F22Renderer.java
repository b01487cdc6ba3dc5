/*
 * Draws F22Entity through the vehicle renderer using F22Model, with a ground shadow radius of 3
 * blocks.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.renderer.entity.VehicleRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class F22Renderer extends VehicleRenderer<F22Entity> {

    public F22Renderer(EntityRendererProvider.Context ctx) {
        super(ctx, new F22Model());
        this.shadowRadius = 3.0F;
    }
}
