// Stand-in for the host (Minecraft): the built-in registries the mods register into.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Five registries, never frozen, whereas Minecraft freezes its built-ins after startup and then
 * rejects new entries.
 */
public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("block", null);
    public static final Registry<Item> ITEM = new Registry<>("item", null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("entity_type", null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>("sound_event", null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>("creative_mode_tab", null);
}
