/*
 * On each client tick, turns presses of a seat-change key into seat swaps for the Apache and B29
 * vehicles. Nothing happens while a screen is open, without a local player, or when the player
 * rides any other vehicle type.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;
import com.atsuishio.superbwarfare.network.message.send.ChangeVehicleSeatMessage;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "sbwaddon", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class Ah64ApacheClientControls {
    /**
     * Defaults to the down arrow key, in the addon's own key category.
     */
    public static final KeyMapping CHANGE_SEAT = new KeyMapping(
            "key.sbwaddon.change_vehicle_seat",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_DOWN,
            "key.categories.sbwaddon"
    );

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (minecraft.screen != null || player == null || !(player.getVehicle() instanceof GeoVehicleEntity vehicle)) {
            return;
        }
        if (!(vehicle instanceof Ah64ApacheEntity) && !(vehicle instanceof B29Entity)) {
            return;
        }

        // Drains every queued press; each toggles between seats 0 and 1, with any nonzero seat
        // mapping to 0. An occupied destination skips that press. The request goes to the server
        // and the seat is also changed locally so the client shows it at once.
        while (CHANGE_SEAT.consumeClick()) {
            int currentSeat = vehicle.getSeatIndex(player);
            int destinationSeat = currentSeat == 0 ? 1 : 0;
            if (vehicle.getNthEntity(destinationSeat) != null) {
                continue;
            }
            PacketDistributor.sendToServer(new ChangeVehicleSeatMessage(destinationSeat));
            vehicle.changeSeat(player, destinationSeat);
        }
    }
}
