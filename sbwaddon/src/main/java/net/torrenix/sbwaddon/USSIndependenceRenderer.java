/*
 * Draws the ship through the base vehicle renderer using USSIndependenceModel, with a wide shadow
 * of radius 4.5.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.client.renderer.entity.VehicleRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class USSIndependenceRenderer extends VehicleRenderer<USSIndependenceEntity> {

    public USSIndependenceRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new USSIndependenceModel());

        this.shadowRadius = 4.5F;
    }
}
