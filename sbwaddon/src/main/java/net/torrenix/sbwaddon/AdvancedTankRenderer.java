/*
 * Renders the tank through the base vehicle renderer with the tank model and a 1.25 block shadow
 * radius.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.renderer.entity.VehicleRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class AdvancedTankRenderer extends VehicleRenderer<AdvancedTankEntity> {
    public AdvancedTankRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new AdvancedTankModel());
        this.shadowRadius = 1.25f;
    }
}
