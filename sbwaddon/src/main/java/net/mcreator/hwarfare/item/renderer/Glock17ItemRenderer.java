/*
 * Draws the Glock 17 with GeckoLib's defaulted item model, which finds the geo, texture and
 * animation files from the hwarfare:glock_17 location.
 */
package net.mcreator.hwarfare.item.renderer;

import net.mcreator.hwarfare.item.Glock17Item;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class Glock17ItemRenderer extends GeoItemRenderer<Glock17Item> {
	public Glock17ItemRenderer() {
		super(new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("hwarfare", "glock_17")));
	}
}
