// Stand-in for the host (Minecraft): an entity with hands and health.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Out;

public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private InteractionHand usedItemHand;
    private float health = 20.0f;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public void startUsingItem(InteractionHand hand) {
        usedItemHand = hand;
    }

    /** The hand in use, or the main hand when none is. */
    public InteractionHand getUsedItemHand() {
        return usedItemHand == null ? InteractionHand.MAIN_HAND : usedItemHand;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide) {
            return false;
        }
        // Damage comes off health in full here; Minecraft's hurt first applies invulnerability
        // frames, armor and resistance.
        health = Math.max(0.0f, health - amount);
        Out.print(String.format("%s hurt for %.2f (%s), health %.2f", this, amount, source, health));
        return true;
    }
}
