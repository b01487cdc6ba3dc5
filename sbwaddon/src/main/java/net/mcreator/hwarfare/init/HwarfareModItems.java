/*
 * Registers the mod's one item, the Glock 17, in the item registry under the hwarfare namespace.
 */
package net.mcreator.hwarfare.init;

import net.mcreator.hwarfare.HwarfareMod;
import net.mcreator.hwarfare.item.Glock17Item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HwarfareModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM, HwarfareMod.MODID);
	/**
	 * Glock17Item::new is the supplier, so the item object is built when registration runs, not
	 * when this class loads.
	 */
	public static final DeferredHolder<Item, Item> GLOCK_17 = REGISTRY.register("glock_17", Glock17Item::new);
}
