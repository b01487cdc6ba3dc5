/*
 * Defines a low track block that takes its look from a block entity, not a baked model. Placement
 * stores the placer's horizontal direction in FACING. newBlockEntity creates the
 * TrainTrackBlockEntity, which the animated renderer reads that facing from. Outline and collision
 * share one quarter-height box. The turn and slope flags are fixed per instance at construction
 * and are only exposed through getters.
 */
package net.torrenix.sbwaddon;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TrainTrackBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The box covers the full 16x16 footprint but is only 4 pixels tall, so entities stand a
     * quarter block above the block's base.
     */
    private static final VoxelShape TRACK_SHAPE = Block.box(0, 0, 0, 16, 4, 16);

    private final boolean turn;
    private final boolean slope;

    public TrainTrackBlock(boolean turn, BlockBehaviour.Properties properties) {
        // Tracks made through this constructor are never slopes.
        this(turn, false, properties);
    }

    public TrainTrackBlock(boolean turn, boolean slope, BlockBehaviour.Properties properties) {
        super(properties);
        this.turn = turn;
        this.slope = slope;
        // NORTH is the facing until placement sets one; setValue here only works because
        // createBlockStateDefinition registers FACING.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    public boolean isTurn() {
        return turn;
    }

    public boolean isSlope() {
        return slope;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the static block model, so the track is visible only through
        // its block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TrainTrackBlockEntity(pos, state);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return TRACK_SHAPE;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return TRACK_SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
