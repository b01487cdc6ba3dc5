/*
 * Drops or rides T-32 tanks in a Game built with false, ticks them, and checks tank state plus
 * render lines for bones and animation controllers; render drops older output first, so it returns
 * only the render lines.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The T-32 tank in the game: fall spin, upside-down lock and righting, cannon and gun fire, clips. */
class AdvancedTankTest {
    @Test
    void longFallSpinsFlipsTheTankAndRightsItAfter200Ticks() {
        Game game = new Game(false);
        AdvancedTankEntity tank = drop(game, 164);
        // The spin sign comes from the entity id: even ids turn positive and odd ids negative.
        float dir = (tank.getId() & 1) == 0 ? 1.0f : -1.0f;
        game.tick(1);
        while (!tank.onGround()) {
            float yaw = tank.getYRot();
            float roll = tank.getRoll();
            game.tick(1);
            if (!tank.onGround()) {
                // While the tank is airborne, yaw and roll each move in that sign on every tick.
                assertEquals(dir, Math.signum(tank.getYRot() - yaw));
                assertEquals(dir, Math.signum(tank.getRoll() - roll));
            }
        }
        // The long fall lands at roll 175 in the spin direction, with the upside-down lock on.
        assertEquals(175.0f * dir, tank.getRoll());
        assertTrue(tank.isUpsideDownRecoveryActive());
        tank.setForwardInputDown(true);
        List<String> render = render(game, tank);
        assertTrue(render.contains("  controller advanced_tank_drive: stopped"), render::toString);
        // While locked, the root bone keeps zero rotation and is raised to y 14.
        assertTrue(render.contains("  bone root rot (0.0000, 0.0000, 0.0000) pos (0.00, 14.00, 0.00)"), render::toString);
        // On each locked tick the forward and up inputs, power and roll are pushed back in; the
        // tank clears the inputs, zeroes power and keeps roll at 175, so a locked tank neither
        // drives nor rolls upright.
        for (int i = 1; i < 199; i++) {
            tank.setForwardInputDown(true);
            tank.setUpInputDown(true);
            tank.setPower(1.0f);
            tank.setZRot(0.0f);
            game.tick(1);
            assertTrue(tank.isUpsideDownRecoveryActive(), "tick " + i);
            assertEquals(175.0f * dir, tank.getRoll());
            assertFalse(tank.forwardInputDown() || tank.upInputDown());
            assertEquals(0.0f, tank.getPower());
            // The root drops from 14 to 11 between loop ticks 7 and 8.
            if (i == 7 || i == 8) {
                assertTrue(render(game, tank).contains("  bone root rot (0.0000, 0.0000, 0.0000) pos (0.00, "
                        + (i == 7 ? "14" : "11") + ".00, 0.00)"), "tick " + i);
            }
        }
        // One tick after loop tick 198 the lock ends, the roll returns to 0 and the root is back
        // at the origin.
        game.tick(1);
        assertFalse(tank.isUpsideDownRecoveryActive());
        assertEquals(0.0f, tank.getRoll());
        assertTrue(render(game, tank).contains("  bone root rot (0.0000, 0.0000, 0.0000) pos (0.00, 0.00, 0.00)"));
    }

    @Test
    void onlyALandingRolledPast105DegreesFlipsOnTheSideOfTheRoll() {
        Game game = new Game(false);
        // A 10-block drop onto the stone at y 63 stays short of a flip, and the roll it ends with
        // is the spin the fall adds.
        AdvancedTankEntity tank = drop(game, 74);
        game.tick(20);
        assertFalse(tank.isUpsideDownRecoveryActive());
        float spin = tank.getRoll();

        for (float landing : new float[] {100.0f, 106.0f, -106.0f}) {
            tank.setPos(0.5, 74.0, 0.5);
            // Setting the roll to landing minus spin before the same fall makes the tank land at
            // exactly landing: with spin s, 106 - s in the air becomes 106 on the ground.
            tank.setZRot(landing - spin);
            game.tick(20);
            // A landing at 100 keeps its roll; 106 and -106 pass the 105 limit and lock at 175
            // with the landing's sign.
            boolean flipped = Math.abs(landing) > 105.0f;
            assertEquals(flipped, tank.isUpsideDownRecoveryActive(), "landing at " + landing);
            assertEquals(flipped ? Math.signum(landing) * 175.0f : landing, tank.getRoll(), 0.01f);
            // Two hundred idle ticks let any lock run out before the next case.
            game.tick(200);
        }
    }

    @Test
    void cannonFireClipFollowsTurretYawAndTheMachineGunOnlySmokes() {
        Game game = new Game(false);
        AdvancedTankEntity tank = drop(game, 64);
        String id = "#" + tank.getId();
        game.run(id + " interact player MAIN_HAND");
        // Yaws 10 and 45 fire the front clip, 90 the right, -90 and 270 the left (the same heading
        // modulo 360), and -170 the back; Map.of gives no fixed order, but each case stands alone.
        Map<Float, String> clips = Map.of(90.0f, "fire_right", -170.0f, "fire_back", 10.0f, "fire_front",
                -90.0f, "fire_left", 45.0f, "fire_front", 270.0f, "fire_left");
        clips.forEach((yaw, trigger) -> {
            tank.setTurretYRot(yaw);
            Out.take();
            game.run("shoot 10 64 0");
            List<String> out = Out.take();
            assertTrue(out.contains(id + " triggerAnim advanced_tank_cannon_fire " + trigger), yaw + ": " + out);
            assertTrue(out.stream().anyMatch(l -> l.startsWith("particle big cannon muzzle of " + id)));
            assertTrue(out.stream().anyMatch(l -> l.startsWith("spawned superbwarfare:cannon_shell")));
            // The turret bone's yaw is the turret yaw plus 180, in radians: a yaw of 90 gives 270
            // degrees, or 4.7124.
            assertTrue(render(game, tank).contains(String.format("  bone turret rot (0.0000, %.4f, 0.0000) pos (0.00, 0.00, 0.00)",
                    Math.toRadians(180.0f + yaw))));
        });

        // After setSelectedWeapon(0, 1) a shot gives two barrel smoke particles and no clip or
        // muzzle flash, yet a cannon_shell entity still spawns.
        tank.setSelectedWeapon(0, 1);
        Out.take();
        game.run("shoot 10 64 0");
        List<String> out = Out.take();
        assertTrue(out.stream().anyMatch(l -> l.startsWith("particle barrel smoke x2")), out::toString);
        assertTrue(out.stream().noneMatch(l -> l.contains("triggerAnim") || l.contains("muzzle")));
        assertTrue(out.stream().anyMatch(l -> l.startsWith("spawned superbwarfare:cannon_shell")));

        tank.setForwardInputDown(true);
        // With forward held, the drive controller loops animationfwoardt32.
        assertTrue(render(game, tank).stream().anyMatch(l -> l.startsWith("  controller advanced_tank_drive: animationfwoardt32 (loop)")));
    }

    private static AdvancedTankEntity drop(Game game, int y) {
        game.run("setblock 0 63 0 minecraft:stone");
        game.run("summon sbwaddon:advanced_tank 0.5 " + y + " 0.5");
        return (AdvancedTankEntity) game.level.getEntities().get(game.level.getEntities().size() - 1);
    }

    private static List<String> render(Game game, AdvancedTankEntity tank) {
        Out.take();
        game.run("render #" + tank.getId());
        return Out.take();
    }
}
