/*
 * Renders track block entities with a GeckoLib model, rotated by the block's FACING, except that
 * turn tracks get the opposite direction.
 */
package net.torrenix.sbwaddon;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class TrainTrackRenderer extends GeoBlockRenderer<TrainTrackBlockEntity> {

    public TrainTrackRenderer(BlockEntityRendererProvider.Context context) {
        super(new TrainTrackModel());
    }

    @Override
    protected Direction getFacing(TrainTrackBlockEntity animatable) {
        Direction facing = animatable.getBlockState().getValue(TrainTrackBlock.FACING);
        // Turn track models are authored facing the other way
        if (animatable.getBlockState().getBlock() == ModBlocks.TRAIN_TURN_TRACK.get()) {
            return facing.getOpposite();
        }
        return facing;
    }
}
