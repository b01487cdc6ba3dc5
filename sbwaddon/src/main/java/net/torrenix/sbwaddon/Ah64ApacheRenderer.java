/*
 * Renders the helicopter through the base vehicle renderer with its model and a 3 block shadow
 * radius.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.renderer.entity.VehicleRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class Ah64ApacheRenderer extends VehicleRenderer<Ah64ApacheEntity> {
    public Ah64ApacheRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new Ah64ApacheModel());
        this.shadowRadius = 3.0f;
    }
}
