// Stand-in for the host (Minecraft): block to biome-cell (quarter) coordinates.
package net.minecraft.core;

public class QuartPos {
    public static int fromBlock(int block) {
        return block >> 2;
    }
}
