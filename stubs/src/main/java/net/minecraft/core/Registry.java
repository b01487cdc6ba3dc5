// Stand-in for the host (Minecraft): a registry of ids to values; data-driven ones load their
// entries from the classpath on first use.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final String name;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder<T>> holders = new HashMap<>();

    /** The loader gives the value for an id not registered yet, or null when there is none. */
    public Registry(String name, Function<ResourceLocation, T> loader) {
        this.name = name;
        this.loader = loader;
    }

    public String name() {
        return name;
    }

    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate " + name + " id " + id);
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        if (value == null && loader != null) {
            value = loader.apply(id);
            if (value != null) {
                register(id, value);
            }
        }
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Holder<T> getHolderOrThrow(ResourceKey<T> key) {
        T value = get(key.location());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + name + ": " + key.location());
        }
        return holders.computeIfAbsent(key.location(), id -> new Holder.Reference<>(id, value));
    }
}
