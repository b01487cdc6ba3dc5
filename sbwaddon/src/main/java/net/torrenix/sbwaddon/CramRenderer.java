/*
 * Renders CramEntity through the vehicle renderer with a CramModel and a 1.75-block shadow radius.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.renderer.entity.VehicleRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class CramRenderer extends VehicleRenderer<CramEntity> {
    public CramRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new CramModel());
        this.shadowRadius = 1.75f;
    }
}
