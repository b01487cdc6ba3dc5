// Stand-in for the host (Minecraft): the server's chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ, boolean load) {
        return level.getChunk(chunkX, chunkZ);
    }
}
