// Stand-in for the host (Minecraft): a chunk's sections from the bottom of the world up.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;

/**
 * Concrete here, while Minecraft's ChunkAccess is abstract.
 */
public class ChunkAccess {
    private final ChunkPos pos;
    private final LevelChunkSection[] sections;
    private boolean unsaved;

    public ChunkAccess(ChunkPos pos, int sectionCount, Holder<Biome> biome) {
        this.pos = pos;
        this.sections = new LevelChunkSection[sectionCount];
        for (int i = 0; i < sectionCount; i++) {
            sections[i] = new LevelChunkSection(biome);
        }
    }

    public ChunkPos getPos() {
        return pos;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public LevelChunkSection getSection(int index) {
        return sections[index];
    }

    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

}
