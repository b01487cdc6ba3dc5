// Stand-in for the host (Minecraft): renders an item stack with custom code.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    public void renderByItem(ItemStack stack) {
    }
}
