// Stand-in for the host (Minecraft): the state of a block (one per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isSolidRender(Level level, BlockPos pos) {
        return block.isSolid();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
