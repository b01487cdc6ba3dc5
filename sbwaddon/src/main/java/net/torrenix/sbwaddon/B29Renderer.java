/*
 * Renders B29Entity through the vehicle renderer with a B29Model and a four-block shadow radius.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.renderer.entity.VehicleRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class B29Renderer extends VehicleRenderer<B29Entity> {
    public B29Renderer(EntityRendererProvider.Context ctx) {
        super(ctx, new B29Model());
        this.shadowRadius = 4f;
    }
}
