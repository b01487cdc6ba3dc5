/*
 * Plays P90 magazine-out and magazine-in sounds on the client. Each inventory tick it reads the
 * gun's reload countdown and fires a cue when the elapsed reload time passes a fixed tick. The
 * last countdown seen is kept in one field on the item, so every P90 stack shares it. The field is
 * reset when the countdown ends or when the player's main hand no longer holds a P90.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.item.gun.GunGeoItem;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class P90Item extends GunGeoItem {

    /**
     * Cue ticks count elapsed time from the start of a 168-tick reload.
     */
    private static final int RELOAD_TICKS = 168;
    private static final int MAG_OUT_TICK = 25;
    private static final int MAG_IN_TICK = 130;

    private int previousReloadTime;

    public P90Item() {
        super(new Item.Properties().m_41497_(Rarity.RARE));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // The sounds are local, so only the client side goes on.
        if (!level.f_46443_) {
            return;
        }
        if (!(entity instanceof Player player)) {
            return;
        }
        if (!isSelected) {
            // Another P90 stack in the hand keeps the shared countdown; only leaving the P90 resets it.
            if (player.m_21205_().m_41720_() != this) {
                this.previousReloadTime = 0;
            }
            return;
        }

        int reloadTime = GunData.from(stack).reload.time();
        if (reloadTime <= 0) {
            this.previousReloadTime = 0;
            return;
        }

        // A fresh or restarted reload counts from the full reload length
        int previousTime = this.previousReloadTime == 0 || reloadTime > this.previousReloadTime
                ? RELOAD_TICKS
                : this.previousReloadTime;
        // Elapsed is 168 minus the remaining time: a countdown going from 144 to 143 moves elapsed
        // from 24 to 25 and plays the magazine-out cue once.
        int previousElapsed = RELOAD_TICKS - previousTime;
        int elapsed = RELOAD_TICKS - reloadTime;

        if (crossed(previousElapsed, elapsed, MAG_OUT_TICK)) {
            playLocalSound(level, player, (SoundEvent) ModSounds.P90_MAG_OUT.get(), 0.75F, 0.95F);
        }
        if (crossed(previousElapsed, elapsed, MAG_IN_TICK)) {
            playLocalSound(level, player, (SoundEvent) ModSounds.P90_MAG_IN.get(), 0.85F, 0.9F);
        }

        this.previousReloadTime = reloadTime;
    }

    /**
     * Comparing the previous and current elapsed values catches a cue even when a tick skips past
     * it. A cue never repeats while the countdown stays put.
     */
    private static boolean crossed(int previousElapsed, int elapsed, int cueTick) {
        return previousElapsed < cueTick && elapsed >= cueTick;
    }

    private static void playLocalSound(Level level, Player player, SoundEvent sound, float volume, float pitch) {
        // Plays at the player's position in the PLAYERS category, with no distance delay.
        level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS, volume, pitch, false);
    }

    /**
     * Each call creates a new P90Renderer.
     */
    public Supplier<? extends GeoItemRenderer<? extends Item>> getRenderer() {
        return P90Renderer::new;
    }
}
