/*
 * Registers one sound event, hwarfare:explosion, which the nuclear grenade test hears at the blast
 * centre.
 */
package net.mcreator.hwarfare.init;

import net.mcreator.hwarfare.HwarfareMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HwarfareModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, HwarfareMod.MODID);
	/**
	 * The registry name and the event's own location are both hwarfare:explosion; a variable-range
	 * event has no fixed hearing distance, so its reach follows the volume it is played at.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EXPLOSION = REGISTRY.register("explosion",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(HwarfareMod.MODID, "explosion")));
}
