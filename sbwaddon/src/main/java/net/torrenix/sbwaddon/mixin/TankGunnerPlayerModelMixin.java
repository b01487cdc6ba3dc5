/*
 * Client mixin that runs at the end of PlayerModel.setupAnim and, for a player in seat 1 of an
 * AdvancedTankEntity, overrides the leg pose so the gunner appears seated. Because it runs at
 * TAIL, it replaces the walking or riding angles vanilla has just set.
 */
package net.torrenix.sbwaddon.mixin;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.torrenix.sbwaddon.AdvancedTankEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class TankGunnerPlayerModelMixin {
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void sbwaddon$seatTankGunner(LivingEntity rider, float limbSwing, float limbSwingAmount, float age,
                                         float headYaw, float headPitch, CallbackInfo ci) {
        // Only the seat with index 1 is posed this way, and riders in other seats keep the normal
        // animation.
        if (!(rider.getVehicle() instanceof AdvancedTankEntity tank) || tank.getSeatIndex(rider) != 1) {
            return;
        }

        PlayerModel<?> model = (PlayerModel<?>) (Object) this;
        // A pitch of -1.4 radians swings both legs forward to about 80 degrees, and the ±0.18 yaw
        // spreads them apart.
        model.leftLeg.xRot = -1.4F;
        model.rightLeg.xRot = -1.4F;
        model.leftLeg.yRot = -0.18F;
        model.rightLeg.yRot = 0.18F;
        // The pants layers are copied from the legs so that the outer skin layer follows the new
        // pose.
        model.leftPants.copyFrom(model.leftLeg);
        model.rightPants.copyFrom(model.rightLeg);
    }
}
