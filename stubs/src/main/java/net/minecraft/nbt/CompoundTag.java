// Stand-in for the host (Minecraft): named values kept with an entity.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /**
     * Reads only an int, whereas Minecraft converts any numeric tag, so getInt after putDouble
     * truncates there but gives 0 here.
     */
    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Double value ? value : 0.0D;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Float value ? value : 0.0F;
    }

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) values.get(key);
    }
}
