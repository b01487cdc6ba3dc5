package net.torrenix.sbwaddon;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Spawns its vehicle on the top face of the clicked block, turned to the player's yaw. Only the
 * server spawns; one item is used up unless the player is in creative.
 */
public class VehicleSpawnItem extends Item {
    private final Supplier<? extends EntityType<?>> vehicleType;

    public VehicleSpawnItem(Supplier<? extends EntityType<?>> vehicleType, Properties properties) {
        super(properties);
        this.vehicleType = vehicleType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        Entity vehicle = this.vehicleType.get().create(level);
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        vehicle.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        vehicle.setYRot(player.getYRot());
        level.addFreshEntity(vehicle);
        if (!player.isCreative()) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
