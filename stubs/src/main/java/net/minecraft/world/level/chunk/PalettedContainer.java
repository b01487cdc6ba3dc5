// Stand-in for the host (Minecraft): a cube of values, here the 4x4x4 biome cells of a section.
package net.minecraft.world.level.chunk;

public class PalettedContainer<T> {
    private final Object[] values = new Object[64];

    public PalettedContainer(T initial) {
        java.util.Arrays.fill(values, initial);
    }

    @SuppressWarnings("unchecked")
    public T get(int x, int y, int z) {
        return (T) values[(y * 4 + z) * 4 + x];
    }

    public void set(int x, int y, int z, T value) {
        values[(y * 4 + z) * 4 + x] = value;
    }
}
