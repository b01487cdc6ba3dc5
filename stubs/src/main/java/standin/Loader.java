// Stand-in game: loads the mods as the host does. It reads each META-INF/neoforge.mods.toml on the
// classpath, finds the @Mod and @EventBusSubscriber classes beside it, builds one bus per mod,
// constructs each mod class with its bus, registers the subscribers, checks the mixin configs,
// adds the enum extensions, then posts the registry events and the client events. Once per JVM.
package standin;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.atsuishio.superbwarfare.entity.projectile.CannonShellEntity;
import com.atsuishio.superbwarfare.init.ModSounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads mods by reading each mods.toml with a line-by-line reader that keeps only key = "quoted
 * string" lines and [[section]] headers, unlike a full TOML parser, so unquoted values such as
 * numbers or booleans, and multi-line strings, are dropped. RegisterEvent is posted only for
 * blocks, items, entity types, sounds and creative tabs, unlike NeoForge, which posts it for every
 * registry. The client events are posted in the same run on every bus, and their results are
 * collected into the public key mapping, renderer and item extension fields.
 */
public final class Loader {
    private static final Pattern ENTRY = Pattern.compile("^(\\w+)\\s*=\\s*\"([^\"]*)\"");
    private static Loader instance;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
    public final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    private final Map<String, IEventBus> buses = new LinkedHashMap<>();

    private Loader() {
    }

    public static synchronized Loader load() {
        if (instance == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            instance = new Loader();
            try {
                instance.loadAll();
            } catch (RuntimeException e) {
                throw e;
            } catch (Throwable e) {
                throw new IllegalStateException("Loading the mods failed", e);
            }
        }
        return instance;
    }

    private void loadAll() throws Throwable {
        // The hosts' own content: the vanilla blocks, and Superb Warfare's shell and sounds.
        Blocks.AIR.defaultBlockState();
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("superbwarfare", "cannon_shell"), CannonShellEntity.TYPE);
        IEventBus hostBus = BusBuilder.builder().build();
        ModSounds.REGISTRY.register(hostBus);
        buses.put("superbwarfare", hostBus);

        for (URL url : Collections.list(Loader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            loadModFile(url);
        }
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            buses.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        for (IEventBus bus : buses.values()) {
            bus.post(new RegisterKeyMappingsEvent(keyMappings));
            bus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
            bus.post(new RegisterClientExtensionsEvent(itemExtensions));
        }
    }

    private void loadModFile(URL url) throws Throwable {
        URI uri = url.toURI();
        Path toml = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri) : Paths.get(uri);
        Path root = toml.getParent().getParent();
        List<Map<String, String>> sections = readToml(Files.readString(toml, StandardCharsets.UTF_8));
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().endsWith("-info.class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Loader.class.getClassLoader()));
            }
        }
        for (Map<String, String> section : sections) {
            if (section.get("").equals("mods")) {
                loadMod(section, classes);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                IEventBus bus = subscriber.bus() == EventBusSubscriber.Bus.MOD ? buses.get(subscriber.modid()) : NeoForge.EVENT_BUS;
                if (bus == null) {
                    throw new IllegalStateException(type.getName() + " subscribes for unknown mod " + subscriber.modid());
                }
                bus.register(type);
            }
        }
        for (Map<String, String> section : sections) {
            if (section.get("").equals("mixins")) {
                checkMixins(section.get("config"));
            }
        }
    }

    private void loadMod(Map<String, String> section, List<Class<?>> classes) throws Throwable {
        String modId = section.get("modId");
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        IEventBus bus = BusBuilder.builder().build();
        buses.put(modId, bus);
        if (section.containsKey("enumExtensions")) {
            extendEnums(section.get("enumExtensions"));
        }
        modClass.getConstructor(IEventBus.class).newInstance(bus);
        Language.getInstance().load(modId);
        Out.print("loaded mod " + modId + " (" + section.get("displayName") + ") from " + modClass.getName());
    }

    /** Each [[section]] as its key = "value" entries; the section's name is under the empty key. */
    private static List<Map<String, String>> readToml(String text) {
        List<Map<String, String>> sections = new ArrayList<>(List.of(new HashMap<>(Map.of("", ""))));
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.startsWith("[[")) {
                sections.add(new HashMap<>(Map.of("", line.substring(2, line.indexOf("]]")))));
            }
            Matcher entry = ENTRY.matcher(line);
            if (entry.find()) {
                sections.get(sections.size() - 1).put(entry.group(1), entry.group(2));
            }
        }
        return sections;
    }

    /** Mixins are not applied in the stand-in; the config and its classes must exist. */
    private static void checkMixins(String config) {
        JsonObject json = Resources.json(config);
        if (json == null) {
            throw new IllegalStateException("missing mixin config " + config);
        }
        String pkg = json.get("package").getAsString();
        for (String side : List.of("mixins", "client", "server")) {
            if (json.has(side)) {
                for (JsonElement name : json.getAsJsonArray(side)) {
                    String mixin = pkg + "." + name.getAsString();
                    if (!Resources.exists(mixin.replace('.', '/') + ".class")) {
                        throw new IllegalStateException("mixin config " + config + " names missing class " + mixin);
                    }
                    Out.print("mixin config " + config + ": " + side + " mixin " + mixin + " (not applied in the stand-in)");
                }
            }
        }
    }

    /** Adds each constant of the file by calling its enum's constructor with its proxy's arguments. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void extendEnums(String file) throws Throwable {
        JsonObject json = Resources.json(file);
        if (json == null) {
            throw new IllegalStateException("missing enum extension file " + file);
        }
        for (JsonElement element : json.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            Class<?> enumClass = Class.forName(entry.get("enum").getAsString().replace('/', '.'));
            JsonObject parameters = entry.getAsJsonObject("parameters");
            EnumProxy proxy = (EnumProxy) Class.forName(parameters.get("class").getAsString().replace('/', '.'))
                    .getField(parameters.get("field").getAsString()).get(null);
            Object[] arguments = proxy.getParameters();
            Constructor<?> constructor = Stream.of(enumClass.getDeclaredConstructors())
                    .filter(c -> c.getParameterCount() == arguments.length + 2).findFirst()
                    .orElseThrow(() -> new IllegalStateException(enumClass.getName() + " has no constructor for " + entry.get("name")));
            List<Object> all = new ArrayList<>(List.of(entry.get("name").getAsString(), enumClass.getEnumConstants().length));
            all.addAll(List.of(arguments));
            Object value = MethodHandles.privateLookupIn(enumClass, MethodHandles.lookup())
                    .findConstructor(enumClass, MethodType.methodType(void.class, constructor.getParameterTypes()))
                    .invokeWithArguments(all);
            proxy.bind((Enum) value);
            Out.print("extended enum " + enumClass.getName() + " with " + value);
        }
    }
}
