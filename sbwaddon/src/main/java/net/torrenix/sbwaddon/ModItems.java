/*
 * Registers a spawn item for each vehicle in a second deferred register under the same sbwaddon
 * namespace. Each item is built with a supplier that returns one ModEntities holder's type, which
 * ties the item to that vehicle. These items exist only after register is called with the mod
 * event bus, alongside ModEntities.register.
 */
package net.torrenix.sbwaddon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Spawn items, one per vehicle entity type.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(BuiltInRegistries.ITEM, "sbwaddon");

    /**
     * The type is passed as a lambda, so ModEntities.ADVANCED_TANK.get() is not called while this
     * item is built, only when the supplier is invoked. Stacks hold up to 16.
     */
    public static final DeferredHolder<Item, Item> T_32_SPAWN_ITEM =
        ITEMS.register("t_32_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.ADVANCED_TANK.get(),
            new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item, Item> NUCLEAR_T_32_SPAWN_ITEM =
        ITEMS.register("nuclear_t_32_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.NUCLEAR_ADVANCED_TANK.get(),
            new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item, Item> B29_SPAWN_ITEM =
        ITEMS.register("b29_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.B29.get(),
            new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item, Item> F_22_SPAWN_ITEM =
        ITEMS.register("f_22_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.F_22.get(),
            new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item, Item> AH_64_APACHE_SPAWN_ITEM =
        ITEMS.register("ah_64_apache_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.AH_64_APACHE.get(),
            new Item.Properties().stacksTo(16)));

    /**
     * This carrier item stacks to 4, the only item here with a limit below 16.
     */
    public static final DeferredHolder<Item, Item> USS_INDEPENDENCE_SPAWN_ITEM =
        ITEMS.register("uss_independence_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.USS_INDEPENDENCE.get(),
            new Item.Properties().stacksTo(4)));

    public static final DeferredHolder<Item, Item> CRAM_SPAWN_ITEM =
        ITEMS.register("cram_spawn_item", () -> new VehicleSpawnItem(
            () -> ModEntities.CRAM.get(),
            new Item.Properties().stacksTo(16)));

    /**
     * Must be called with the mod event bus.
     */
    public static void register(IEventBus bus) {
        // Attaches the item register to the bus's registration event, and the holders stay unbound
        // until it fires.
        ITEMS.register(bus);
    }
}
