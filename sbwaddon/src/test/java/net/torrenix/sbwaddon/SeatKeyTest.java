/*
 * Each test starts a client Game and rides a vehicle by running an interact command on it, which
 * puts the player in seat 0, the first free one. It then runs the press command for the seat key
 * and checks the packet lines and the player's seat index. On an AH-64 or B-29 with the other seat
 * free, a press swaps seats; on a tank, or with the other seat taken, the rider stays put.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The seat key: swaps the rider of an AH-64 or B-29 between seats 0 and 1 and tells the server. */
class SeatKeyTest {
    private static final String PRESS = "press key.sbwaddon.change_vehicle_seat";

    @Test
    void keySwapsRiderOfApacheAndB29BetweenSeats() {
        for (String type : List.of("sbwaddon:ah_64_apache", "sbwaddon:b29")) {
            Game game = new Game(true);
            GeoVehicleEntity vehicle = ride(game, type);
            assertEquals(0, vehicle.getSeatIndex(game.player));
            Out.take();
            game.run(PRESS);
            // Each press sends the new index to the server and also moves the rider locally.
            assertTrue(Out.take().contains("packet to server: ChangeVehicleSeatMessage[index=1]"), type);
            assertEquals(1, vehicle.getSeatIndex(game.player), type);
            game.run(PRESS);
            assertTrue(Out.take().contains("packet to server: ChangeVehicleSeatMessage[index=0]"), type);
            assertEquals(0, vehicle.getSeatIndex(game.player), type);
        }
    }

    @Test
    void keySkipsTankAndTakenSeatAndWaitsForARide() {
        Game game = new Game(true);
        GeoVehicleEntity tank = ride(game, "sbwaddon:advanced_tank");
        Out.take();
        game.run(PRESS);
        // On a tank the press is only recorded: no packet and no seat change.
        assertEquals(List.of("pressed key.sbwaddon.change_vehicle_seat"), Out.take());
        assertEquals(0, tank.getSeatIndex(game.player));
        // The click stays queued, because nothing consumed it for the tank.
        assertTrue(Ah64ApacheClientControls.CHANGE_SEAT.consumeClick());

        game = new Game(true);
        GeoVehicleEntity apache = ride(game, "sbwaddon:ah_64_apache");
        // A second player takes the free seat 1, so the swap has nowhere to go.
        assertTrue(new LocalPlayer(game.level).startRiding(apache));
        Out.take();
        game.run(PRESS);
        assertEquals(List.of("pressed key.sbwaddon.change_vehicle_seat"), Out.take());
        assertEquals(0, apache.getSeatIndex(game.player));
        // Here the click is consumed even though nothing moves.
        assertFalse(Ah64ApacheClientControls.CHANGE_SEAT.consumeClick());

        game = new Game(true);
        // Pressed before riding, the click waits; the first tick after mounting the B-29 sends
        // index 1 and moves the rider.
        game.run(PRESS);
        GeoVehicleEntity b29 = ride(game, "sbwaddon:b29");
        Out.take();
        game.tick(1);
        assertTrue(Out.take().contains("packet to server: ChangeVehicleSeatMessage[index=1]"));
        assertEquals(1, b29.getSeatIndex(game.player));
    }

    private static GeoVehicleEntity ride(Game game, String type) {
        game.run("summon " + type + " 0 64 0");
        List<?> entities = game.level.getEntities();
        GeoVehicleEntity vehicle = (GeoVehicleEntity) entities.get(entities.size() - 1);
        // The # form names the vehicle by its id.
        game.run("#" + vehicle.getId() + " interact player MAIN_HAND");
        return vehicle;
    }
}
