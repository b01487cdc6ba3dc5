/*
 * Registers three blocks under the hwarfare namespace, each a bare Block with default properties;
 * the fallout tests show stone, dirt and deepslate being replaced by them.
 */
package net.mcreator.hwarfare.init;

import net.mcreator.hwarfare.HwarfareMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The irradiated ground blocks that the blasts leave behind. */
public class HwarfareModBlocks {
	/**
	 * HwarfareMod's constructor attaches this register to the mod event bus, and only after that
	 * can the holders below be resolved with get().
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK, HwarfareMod.MODID);
	public static final DeferredHolder<Block, Block> NUKESTONE = REGISTRY.register("nukestone", () -> new Block(Block.Properties.of()));
	public static final DeferredHolder<Block, Block> NUKEDIRT = REGISTRY.register("nukedirt", () -> new Block(Block.Properties.of()));
	public static final DeferredHolder<Block, Block> NUKEDEEPSLATE = REGISTRY.register("nukedeepslate", () -> new Block(Block.Properties.of()));
}
