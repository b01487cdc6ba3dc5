// Stand-in for the host (Minecraft): a biome as read from its data file.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

public class Biome {
    public Biome(JsonObject data) {
        if (!data.has("temperature") || !data.has("effects")) {
            throw new IllegalArgumentException("biome data lacks temperature or effects");
        }
    }
}
