// Stand-in for the host (Minecraft): a 16x16x16 block section with its biome cells; all air
// until a block is set. The palette keeps every state the section has held.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private BlockState[] states;
    private final Set<BlockState> palette = new LinkedHashSet<>(Set.of(Blocks.AIR.defaultBlockState()));
    private final PalettedContainer<Holder<Biome>> biomes;

    public LevelChunkSection(Holder<Biome> biome) {
        this.biomes = new PalettedContainer<>(biome);
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states == null ? Blocks.AIR.defaultBlockState() : states[(y * 16 + z) * 16 + x];
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        if (states == null) {
            states = new BlockState[4096];
            java.util.Arrays.fill(states, Blocks.AIR.defaultBlockState());
        }
        states[(y * 16 + z) * 16 + x] = state;
        palette.add(state);
    }

    public boolean maybeHas(Predicate<BlockState> predicate) {
        return palette.stream().anyMatch(predicate);
    }

    public PalettedContainer<Holder<Biome>> getBiomes() {
        return biomes;
    }
}
