// Stand-in game: reads resources (assets, data, mod metadata) from the classpath.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public final class Resources {
    private Resources() {
    }

    public static boolean exists(String path) {
        return Resources.class.getClassLoader().getResource(path) != null;
    }

    /** The parsed JSON object at the path, or null when there is no such resource. */
    public static JsonObject json(String path) {
        InputStream in = Resources.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The JSON at assets/<ns>/<path> of a resource location; a missing file is an error. */
    public static JsonObject asset(ResourceLocation location, String what) {
        JsonObject json = json("assets/" + location.getNamespace() + "/" + location.getPath());
        if (json == null) {
            throw new IllegalStateException("missing " + what + " file " + location);
        }
        return json;
    }
}
