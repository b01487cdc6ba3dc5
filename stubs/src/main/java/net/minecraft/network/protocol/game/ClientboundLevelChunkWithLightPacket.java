// Stand-in for the host (Minecraft): sends a whole chunk to a client.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientboundLevelChunkWithLightPacket implements Packet<Object> {
    private final LevelChunk chunk;

    /**
     * Ignores light, whereas Minecraft snapshots chunk and light data when constructed.
     */
    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine light, BitSet skyLight, BitSet blockLight) {
        this.chunk = chunk;
    }

    @Override
    public String toString() {
        return "ClientboundLevelChunkWithLightPacket[pos=" + chunk.getPos() + "]";
    }
}
