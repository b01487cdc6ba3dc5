/*
 * A GeckoLib item that stacks to one: Glock17Client builds its renderer, and its animation state
 * lives in a per-item instance cache.
 */
package net.mcreator.hwarfare.item;

import java.util.function.Consumer;

import net.mcreator.hwarfare.client.item.Glock17Client;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The Glock 17, a GeckoLib item whose renderer comes from Glock17Client. */
public class Glock17Item extends Item implements GeoItem {
	/**
	 * Built in a field initializer so GeckoLib gets this item as the animatable;
	 * getAnimatableInstanceCache hands back this same object on every call.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public Glock17Item() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		Glock17Client.createGeoRenderer(consumer);
	}

	/**
	 * No controllers are registered here, so GeckoLib has no animation to play for this item.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
