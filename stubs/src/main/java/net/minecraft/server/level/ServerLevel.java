// Stand-in for the host (Minecraft): the server side of the level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public LevelLightEngine getLightEngine() {
        return lightEngine;
    }

    public List<ServerPlayer> players() {
        // A filtered, unmodifiable snapshot of the entities; Minecraft returns the level's live
        // player list.
        return getEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}
