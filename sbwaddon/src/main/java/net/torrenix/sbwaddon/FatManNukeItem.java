/*
 * Declares a deprecated Item subclass that only passes its properties to Item.
 */
package net.torrenix.sbwaddon;

import net.minecraft.world.item.Item;

@Deprecated
public class FatManNukeItem extends Item {

    public FatManNukeItem(Properties properties) {
        super(properties);
    }
}
