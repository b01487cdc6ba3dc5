// Stand-in for the host (Minecraft): a chunk's column coordinates.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * No equals or hashCode, unlike Minecraft: equal coordinates compare unequal.
 */
public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public int distanceSquared(ChunkPos other) {
        int dx = x - other.x;
        int dz = z - other.z;
        return dx * dx + dz * dz;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
