// Stand-in for the host (Minecraft): sends chunk changes to the clients that watch them.
package net.minecraft.server.level;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.level.chunk.ChunkAccess;
import standin.Out;

public class ChunkMap {
    private final DistanceManager distanceManager = new DistanceManager();

    public DistanceManager getDistanceManager() {
        return distanceManager;
    }

    public void resendBiomesForChunks(List<ChunkAccess> chunks) {
        Out.print("biomes resent for chunks " + chunks.stream().map(c -> c.getPos().toString()).collect(Collectors.joining(" ")));
    }
}
