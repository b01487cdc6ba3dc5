// Stand-in for the host (Minecraft): a registered value with its id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    String getRegisteredName();

    record Reference<T>(ResourceLocation id, T value) implements Holder<T> {
        @Override
        public String getRegisteredName() {
            return id.toString();
        }
    }
}
