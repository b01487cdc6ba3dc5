/*
 * Declares the mod's vehicle entity types in a deferred register. Each field registers a supplier
 * that builds an EntityType from an entity constructor, a hitbox size, a client tracking range and
 * an update interval. The suppliers run when the register fires during registration, not when the
 * class loads. ModItems reads these holders to build spawn items, and register must be called with
 * the mod bus before any holder's get() can return a value.
 */
package net.torrenix.sbwaddon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All vehicle entity types for the mod. Each build id matches its registry name.
 */
public class ModEntities {
    /**
     * Entries go under the sbwaddon namespace, so advanced_tank becomes sbwaddon:advanced_tank.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "sbwaddon");
    /**
     * sized takes width then height in blocks, clientTrackingRange is counted in chunks, and
     * updateInterval(1) sends position updates every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AdvancedTankEntity>> ADVANCED_TANK =
        ENTITIES.register("advanced_tank", () -> EntityType.Builder
            .of(AdvancedTankEntity::new, MobCategory.MISC)
            .sized(2.5f, 1.8f)
            .clientTrackingRange(10)
            .updateInterval(1)
            .build("advanced_tank"));

    /**
     * Builds the same AdvancedTankEntity class with the same size and tracking as ADVANCED_TANK.
     * Only the registry name differs here, and the entity receives this type in its constructor.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AdvancedTankEntity>> NUCLEAR_ADVANCED_TANK =
        ENTITIES.register("nuclear_advanced_tank", () -> EntityType.Builder
            .of(AdvancedTankEntity::new, MobCategory.MISC)
            .sized(2.5f, 1.8f)
            .clientTrackingRange(10)
            .updateInterval(1)
            .build("nuclear_advanced_tank"));

    public static final DeferredHolder<EntityType<?>, EntityType<B29Entity>> B29 =
        ENTITIES.register("b29", () -> EntityType.Builder
            .of(B29Entity::new, MobCategory.MISC)
            .sized(7.0f, 3.0f)
            .clientTrackingRange(16)
            .updateInterval(1)
            .build("b29"));

    public static final DeferredHolder<EntityType<?>, EntityType<F22Entity>> F_22 =
        ENTITIES.register("f_22", () -> EntityType.Builder
            .of(F22Entity::new, MobCategory.MISC)
            .sized(4.8f, 2.0f)
            .clientTrackingRange(16)
            .updateInterval(1)
            .build("f_22"));

    public static final DeferredHolder<EntityType<?>, EntityType<Ah64ApacheEntity>> AH_64_APACHE =
        ENTITIES.register("ah_64_apache", () -> EntityType.Builder
            .of(Ah64ApacheEntity::new, MobCategory.MISC)
            .sized(4.4f, 3.2f)
            .clientTrackingRange(16)
            .updateInterval(1)
            .build("ah_64_apache"));

    /**
     * At 256 chunks this ship stays tracked much farther than the other vehicles, whose ranges run
     * from 10 to 16 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<USSIndependenceEntity>> USS_INDEPENDENCE =
        ENTITIES.register("uss_independence", () -> EntityType.Builder
            .of(USSIndependenceEntity::new, MobCategory.MISC)
            .sized(12.0f, 7.0f)
            .clientTrackingRange(256)
            .updateInterval(1)
            .build("uss_independence"));

    public static final DeferredHolder<EntityType<?>, EntityType<CramEntity>> CRAM =
        ENTITIES.register("cram", () -> EntityType.Builder
            .of(CramEntity::new, MobCategory.MISC)
            .sized(4.25f, 4.25f)
            .clientTrackingRange(12)
            .updateInterval(1)
            .build("cram"));

    /**
     * Must be called with the mod event bus, or none of these types exist.
     */
    public static void register(IEventBus bus) {
        // Hooks the register onto the bus's registration event, and the holders above stay unbound
        // until that event fires.
        ENTITIES.register(bus);
    }
}
