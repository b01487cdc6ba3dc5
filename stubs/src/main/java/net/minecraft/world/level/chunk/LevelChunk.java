// Stand-in for the host (Minecraft): a chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(ChunkPos pos, int sectionCount, Holder<Biome> biome) {
        super(pos, sectionCount, biome);
    }
}
