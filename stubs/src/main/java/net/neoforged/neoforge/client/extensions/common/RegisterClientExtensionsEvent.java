// Stand-in for the host (NeoForge): collects the client extensions of items.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<Item, IClientItemExtensions> items;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> items) {
        this.items = items;
    }

    public void registerItem(IClientItemExtensions extensions, Item... targets) {
        for (Item item : targets) {
            // Overwrites duplicates silently; NeoForge throws on a second registration.
            items.put(item, extensions);
        }
    }
}
