/*
 * Client-only setup for the Glock 17 item. On the mod event bus it registers item extensions that
 * choose a custom arm pose while the item is in use. It also supplies GeckoLib with a render
 * provider whose renderer is built once and then reused.
 */
package net.mcreator.hwarfare.client.item;

import java.util.function.Consumer;

import net.mcreator.hwarfare.init.HwarfareModItems;
import net.mcreator.hwarfare.item.renderer.Glock17ItemRenderer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

@EventBusSubscriber(modid = "hwarfare", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Glock17Client {

	/**
	 * Extended arm-pose value that is not two-handed. Its transformer rewrites only the right
	 * arm's pitch, as a fixed offset plus the head's pitch, so a left arm keeps its existing
	 * pitch.
	 */
	public static final EnumProxy<HumanoidModel.ArmPose> ARM_POSE = new EnumProxy<>(HumanoidModel.ArmPose.class, false, (IArmPoseTransformer) (model, entity, arm) -> {
		if (arm == HumanoidArm.RIGHT)
			model.rightArm.xRot = 105f + model.head.xRot;
	});

	private Glock17Client() {
	}

	@SubscribeEvent
	public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
		event.registerItem(new IClientItemExtensions() {
			public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
				if (stack.isEmpty())
					return HumanoidModel.ArmPose.EMPTY;
				// The custom pose goes only to the hand the entity reports as its used-item hand.
				// The other hand, and any empty stack, get EMPTY.
				return entity.getUsedItemHand() == hand ? ARM_POSE.getValue() : HumanoidModel.ArmPose.EMPTY;
			}
		}, HwarfareModItems.GLOCK_17.get());
	}

	public static void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private Glock17ItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
				// Created on the first render request and cached in this provider, so each
				// provider builds at most one renderer.
				if (this.renderer == null)
					this.renderer = new Glock17ItemRenderer();
				return this.renderer;
			}
		});
	}
}
