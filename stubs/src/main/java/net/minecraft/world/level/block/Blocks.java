// Stand-in for the host (Minecraft): the vanilla blocks the mods and the stand-in game name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = register("air", false);
    public static final Block FIRE = register("fire", false);
    public static final Block STONE = register("stone", true);
    public static final Block ICE = register("ice", true);
    public static final Block PACKED_ICE = register("packed_ice", true);
    public static final Block BLUE_ICE = register("blue_ice", true);
    public static final Block SAND = register("sand", true);
    public static final Block RED_SAND = register("red_sand", true);
    public static final Block GRAVEL = register("gravel", true);
    public static final Block DIRT = register("dirt", true);
    public static final Block COARSE_DIRT = register("coarse_dirt", true);
    public static final Block ROOTED_DIRT = register("rooted_dirt", true);
    public static final Block MYCELIUM = register("mycelium", true);
    public static final Block PODZOL = register("podzol", true);
    public static final Block TUFF = register("tuff", true);
    public static final Block CALCITE = register("calcite", true);
    public static final Block GRANITE = register("granite", true);
    public static final Block DIORITE = register("diorite", true);
    public static final Block ANDESITE = register("andesite", true);
    public static final Block DEEPSLATE = register("deepslate", true);
    public static final Block OAK_LOG = register("oak_log", true);
    public static final Block SPRUCE_LOG = register("spruce_log", true);
    public static final Block BIRCH_LOG = register("birch_log", true);
    public static final Block JUNGLE_LOG = register("jungle_log", true);
    public static final Block ACACIA_LOG = register("acacia_log", true);
    public static final Block DARK_OAK_LOG = register("dark_oak_log", true);
    public static final Block MANGROVE_LOG = register("mangrove_log", true);
    public static final Block CHERRY_LOG = register("cherry_log", true);
    public static final Block OAK_LEAVES = register("oak_leaves", false);
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", false);
    public static final Block BIRCH_LEAVES = register("birch_leaves", false);
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", false);
    public static final Block ACACIA_LEAVES = register("acacia_leaves", false);
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", false);
    public static final Block MANGROVE_LEAVES = register("mangrove_leaves", false);
    public static final Block CHERRY_LEAVES = register("cherry_leaves", false);

    /**
     * Only these blocks exist here, each with one state and a solid flag; Minecraft's Blocks
     * registers every vanilla block with full properties and state sets.
     */
    private static Block register(String name, boolean solid) {
        Block block = new Block(solid ? Block.Properties.of() : Block.Properties.of().noOcclusion());
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
