/*
 * Registers one sound event, cram_spin_up, through a deferred register whose entry name matches
 * the sound's own id. register must be called with the mod event bus during setup, or the holder
 * never resolves.
 */
package net.torrenix.sbwaddon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "sbwaddon");

    /**
     * A variable-range event has a hearing distance that grows with the volume it is played at,
     * rather than a fixed range.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> CRAM_SPIN_UP =
            SOUNDS.register("cram_spin_up", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("sbwaddon", "cram_spin_up")));

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
