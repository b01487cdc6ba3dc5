// Stand-in for the host (Minecraft): a level's data-driven registries (biomes from
// data/<ns>/worldgen/biome/<path>.json on the classpath).
package net.minecraft.core;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import standin.Resources;

public class RegistryAccess {
    private final Registry<Biome> biomes = new Registry<>("worldgen/biome", id -> {
        JsonObject json = Resources.json("data/" + id.getNamespace() + "/worldgen/biome/" + id.getPath() + ".json");
        return json == null ? null : new Biome(json);
    });

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Only the biome registry exists here, whereas Minecraft's RegistryAccess holds every
        // data-driven registry.
        if (key.location().equals(Registries.BIOME.location())) {
            return (Registry<E>) biomes;
        }
        throw new IllegalStateException("Missing registry " + key.location());
    }
}
