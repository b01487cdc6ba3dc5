// Stand-in for the host (Superb Warfare): its sounds that the addon plays.
package com.atsuishio.superbwarfare.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only these three explosion sounds are registered in this stub; Superb Warfare's ModSounds
 * registers many more.
 */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "superbwarfare");
    public static final DeferredHolder<SoundEvent, SoundEvent> EPIC_EXPLOSION_CLOSE = register("epic_explosion_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> EPIC_EXPLOSION_FAR = register("epic_explosion_far");
    public static final DeferredHolder<SoundEvent, SoundEvent> EPIC_EXPLOSION_VERY_FAR = register("epic_explosion_very_far");

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return REGISTRY.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("superbwarfare", name)));
    }
}
