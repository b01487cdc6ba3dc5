// Stand-in for the host (Minecraft): a block with one state; solid unless made without occlusion.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;
    private final boolean solid;
    private final BlockState defaultState;

    public Block(Properties properties) {
        this.solid = properties.solid;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    @Override
    public String toString() {
        // Gives the bare id, while Minecraft wraps it as Block{id}.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "unregistered block" : id.toString();
    }

    public static class Properties {
        private boolean solid = true;

        public static Properties of() {
            return new Properties();
        }

        public Properties noOcclusion() {
            this.solid = false;
            return this;
        }
    }
}
