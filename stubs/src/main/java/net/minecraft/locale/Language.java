// Stand-in for the host (Minecraft): the en_us translations of the loaded mods.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import standin.Resources;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Reads assets/<namespace>/lang/en_us.json, if there is one. */
    public void load(String namespace) {
        JsonObject json = Resources.json("assets/" + namespace + "/lang/en_us.json");
        if (json != null) {
            json.entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
