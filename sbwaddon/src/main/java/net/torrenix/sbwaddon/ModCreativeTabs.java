/*
 * Registers a single creative-mode tab in the sbwaddon namespace through a deferred register.
 * register must be called with the mod event bus during mod setup, or the tab is never created.
 * The title key, the icon and the item list are all built lazily inside suppliers, so the ModItems
 * entries they read must be registered before the tab is built or displayed.
 */
package net.torrenix.sbwaddon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "sbwaddon");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SBW_ADVANCED_WARFARE =
        CREATIVE_TABS.register("sbw_advanced_warfare", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.sbwaddon.sbw_advanced_warfare"))
            .icon(() -> new ItemStack(ModItems.T_32_SPAWN_ITEM.get()))
            .displayItems((parameters, output) -> {
                // Items appear in the tab in the order they are accepted here.
                output.accept(ModItems.T_32_SPAWN_ITEM.get());
                output.accept(ModItems.NUCLEAR_T_32_SPAWN_ITEM.get());
                output.accept(ModItems.B29_SPAWN_ITEM.get());
                output.accept(ModItems.F_22_SPAWN_ITEM.get());
                output.accept(ModItems.AH_64_APACHE_SPAWN_ITEM.get());
                output.accept(ModItems.USS_INDEPENDENCE_SPAWN_ITEM.get());
                output.accept(ModItems.CRAM_SPAWN_ITEM.get());
            })
            .build());

    public static void register(IEventBus bus) {
        CREATIVE_TABS.register(bus);
    }
}
