package net.torrenix.sbwaddon;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point. Registers every deferred register with the mod event bus.
 */
@Mod("sbwaddon")
public class SBWAdvancedWarfare {
    public SBWAdvancedWarfare(IEventBus modEventBus) {
        ModEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModSounds.register(modEventBus);
    }
}
