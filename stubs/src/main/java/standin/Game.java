// Stand-in game: one level, one player and the loaded mods, driven by commands read one a line
// from standard input (see the README). Every effect is printed; a bad command prints one
// "error:" line and the game goes on.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public class Game {
    public final Loader loader;
    public final Level level;
    public final Player player;
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private final Map<Item, GeoRenderProvider> itemRenderProviders = new HashMap<>();

    public Game(boolean clientSide) {
        loader = Loader.load();
        if (clientSide) {
            level = new ClientLevel();
            player = new LocalPlayer(level);
            Minecraft.getInstance().player = (LocalPlayer) player;
        } else {
            MinecraftServer server = new MinecraftServer();
            ServerLifecycleHooks.handleServerAboutToStart(server);
            level = new ServerLevel(server);
            player = new ServerPlayer((ServerLevel) level);
            Minecraft.getInstance().player = null;
        }
        player.setPos(0.5, 64.0, 0.5);
        Out.print("level runs " + (clientSide ? "client" : "server") + " side");
        level.addFreshEntity(player);
    }

    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String first = in.readLine();
        boolean client = first != null && first.trim().equals("side client");
        Game game = new Game(client);
        for (String line = client ? in.readLine() : first; line != null; line = in.readLine()) {
            System.out.println("> " + line);
            game.run(line);
        }
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) {
            return;
        }
        try {
            command(a);
        } catch (InvocationTargetException e) {
            Out.print("error: " + e.getCause());
        } catch (Exception e) {
            Out.print("error: " + e);
        }
    }

    private void command(String[] a) throws Exception {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        switch (a[0]) {
            case "side" -> throw new IllegalArgumentException("the side is set on the first line only");
            case "give" -> {
                Item item = lookup(BuiltInRegistries.ITEM, a[1], "item");
                // Minecraft's give command adds to the inventory and splits a count above one
                // stack over several stacks. Here the main-hand stack is replaced and the count is
                // cut to the item's max stack size, so giving 100 of an item that stacks to 64
                // leaves 64 in hand.
                player.setItemInHand(hand, new ItemStack(item, Math.min(a.length > 2 ? Integer.parseInt(a[2]) : 1, item.getMaxStackSize())));
                Out.print("gave " + player.getItemInHand(hand));
            }
            case "creative" -> {
                player.setCreative(a[1].equals("on"));
                Out.print("creative " + (player.isCreative() ? "on" : "off"));
            }
            case "use" -> {
                ItemStack stack = player.getItemInHand(hand);
                if (stack.isEmpty()) {
                    throw new IllegalArgumentException("nothing in hand");
                }
                InteractionResult result = a.length >= 4
                        ? stack.getItem().useOn(new UseOnContext(player, hand, pos(a, 1)))
                        : stack.getItem().use(level, player, hand);
                Out.print("use: " + result + ", in hand " + player.getItemInHand(hand));
            }
            case "summon" -> {
                Entity entity = lookup(BuiltInRegistries.ENTITY_TYPE, a[1], "entity").create(level);
                entity.setPos(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                level.addFreshEntity(entity);
            }
            case "setblock" -> {
                Block block = lookup(BuiltInRegistries.BLOCK, a[4], "block");
                level.setBlock(pos(a, 1), block.defaultBlockState(), Block.UPDATE_ALL);
                Out.print("set " + pos(a, 1) + " to " + block);
            }
            case "fill" -> {
                Block block = lookup(BuiltInRegistries.BLOCK, a[7], "block");
                BlockPos from = pos(a, 1);
                BlockPos to = pos(a, 4);
                // Minecraft's fill command refuses a region larger than its block limit, which is
                // 32768 blocks by default. This loop has no such check and sets every block of the
                // box, whatever its size.
                for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++)
                    for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++)
                        for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++)
                            level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
                Out.print("filled " + from + " to " + to + " with " + block);
            }
            case "block" -> Out.print("block " + pos(a, 1) + ": " + level.getBlockState(pos(a, 1)) + " in " + level.getBiome(pos(a, 1)).getRegisteredName());
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "press" -> {
                KeyMapping key = loader.keyMappings.stream().filter(k -> k.getName().equals(a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("unknown key mapping " + a[1]));
                key.click();
                Out.print("pressed " + key.getName());
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            case "shoot" -> {
                if (!(player.getVehicle() instanceof GeoVehicleEntity vehicle)) {
                    throw new IllegalArgumentException("the player rides no vehicle");
                }
                vehicle.vehicleShoot(player, player.getUUID(), new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
            }
            case "hurt" -> {
                Entity attacker = a.length > 3 ? entity(a[3]) : null;
                Entity target = entity(a[1]);
                boolean hurt = target.hurt(new DamageSource(attacker == null ? "generic" : "mob_attack", attacker, attacker), Float.parseFloat(a[2]));
                Out.print("hurt " + target + ": " + hurt);
            }
            case "render" -> render(a[1]);
            case "pose" -> pose();
            case "tab" -> {
                CreativeModeTab tab = lookup(BuiltInRegistries.CREATIVE_MODE_TAB, a[1], "creative tab");
                Out.print("tab " + a[1] + ": " + tab.getDisplayName().getString());
                int index = 1;
                for (Item item : tab.getDisplayItems()) {
                    ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                    Out.print("  " + index++ + ". " + id + " (" + Language.getInstance().getOrDefault("item." + id.getNamespace() + "." + id.getPath()) + ")");
                }
            }
            default -> call(a);
        }
    }

    /** Every entity ticks, then the side's tick event is posted. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (Entity entity : level.getEntities()) {
                if (!entity.isRemoved()) {
                    entity.tick();
                }
            }
            NeoForge.EVENT_BUS.post(level.isClientSide ? new ClientTickEvent.Post() : new ServerTickEvent.Post());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render(String what) {
        if (what.equals("hand")) {
            ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
            if (!(stack.getItem() instanceof GeoItem geoItem)) {
                throw new IllegalArgumentException("the item in hand has no geo renderer");
            }
            GeoRenderProvider provider = itemRenderProviders.computeIfAbsent(stack.getItem(), item -> {
                GeoRenderProvider[] given = new GeoRenderProvider[1];
                geoItem.createGeoRenderer(p -> given[0] = p);
                return given[0];
            });
            provider.getGeoItemRenderer().renderByItem(stack);
            return;
        }
        Entity entity = entity(what);
        EntityRenderer renderer = entityRenderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = loader.renderers.get(type);
            if (provider == null) {
                throw new IllegalArgumentException("no renderer registered for " + type);
            }
            return provider.create(new EntityRendererProvider.Context());
        });
        renderer.render(entity);
    }

    /** The held item's arm pose, from its client extensions, applied to a player model. */
    private void pose() {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        IClientItemExtensions extensions = stack.isEmpty() ? null : loader.itemExtensions.get(stack.getItem());
        HumanoidModel.ArmPose pose = extensions == null ? null : extensions.getArmPose(player, InteractionHand.MAIN_HAND, stack);
        if (pose == null) {
            pose = stack.isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
        }
        PlayerModel<Player> model = new PlayerModel<>();
        model.rightArmPose = pose;
        model.setupAnim(player, 0.0f, 0.0f, player.tickCount, 0.0f, player.getXRot());
        Out.print(String.format("pose %s: right arm xRot %.4f, head xRot %.4f", pose, model.rightArm.xRot, model.head.xRot));
    }

    /** "<#id|player|level|class> <method> [args]": calls a public method and prints what it returns. */
    private void call(String[] a) throws Exception {
        Object target = a[0].startsWith("#") || a[0].equals("player") ? entity(a[0]) : a[0].equals("level") ? level : null;
        Class<?> type;
        try {
            type = target != null ? target.getClass() : Class.forName(a[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("unknown command " + a[0]);
        }
        if (a.length < 2) {
            throw new IllegalArgumentException("no method named");
        }
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(a[1]) || method.getParameterCount() != a.length - 2
                    || (target == null && !Modifier.isStatic(method.getModifiers()))) {
                continue;
            }
            Object[] args = new Object[a.length - 2];
            try {
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(a[i + 2], method.getParameterTypes()[i]);
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
            Object result = method.invoke(target, args);
            Out.print("-> " + (method.getReturnType() == void.class ? "done" : String.valueOf(result)));
            return;
        }
        throw new IllegalArgumentException("no method " + a[1] + " of " + type.getSimpleName() + " takes those " + (a.length - 2) + " arguments");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object convert(String arg, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(arg);
        }
        if (type == long.class) {
            return Long.parseLong(arg);
        }
        if (type == float.class) {
            return Float.parseFloat(arg);
        }
        if (type == double.class) {
            return Double.parseDouble(arg);
        }
        if (type == boolean.class && (arg.equals("true") || arg.equals("false"))) {
            return arg.equals("true");
        }
        if (type == String.class) {
            return arg;
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, arg);
        }
        if (arg.equals("level") && type.isInstance(level)) {
            return level;
        }
        if ((arg.startsWith("#") || arg.equals("player")) && type.isInstance(entity(arg))) {
            return entity(arg);
        }
        throw new IllegalArgumentException(arg + " is no " + type.getSimpleName());
    }

    public Entity entity(String ref) {
        if (ref.equals("player")) {
            return player;
        }
        Entity entity = ref.startsWith("#") ? level.getEntity(Integer.parseInt(ref.substring(1))) : null;
        if (entity == null) {
            throw new IllegalArgumentException("no entity " + ref);
        }
        return entity;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static <T> T lookup(Registry<T> registry, String id, String what) {
        T value = registry.get(ResourceLocation.parse(id));
        if (value == null) {
            throw new IllegalArgumentException("unknown " + what + " " + id);
        }
        return value;
    }
}
