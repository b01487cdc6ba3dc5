/*
 * The CRAM and ship tests seat a player in the vehicle on a stone block. They fire by running one
 * shoot command and one tick per shot, then read back the sounds, spawns, particles and animation
 * triggers printed in that span. The CRAM's cycle state is read only through the clip its renderer
 * reports for cram_controller. The sinking test summons the ship with no block beneath it and
 * checks its height tick by tick until it is removed.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The CRAM's spin-up, fire, spin-down and reload cycle, and the USS Independence's guns and sinking. */
class CramAndShipTest {
    private static final String SPIN_UP_SOUND = "sound sbwaddon:cram_spin_up";

    @Test
    void cramSpinsUpFiresABeltSpinsDownReloadsAndSpinsUpAgain() {
        Game game = new Game(false);
        CramEntity cram = (CramEntity) ridden(game, "cram");
        cram.setTurretXRot(-60.0f);
        // The first held shot only starts the spin-up sound. Across 58 shots in all nothing is
        // spawned, and the sound is not repeated.
        List<String> lines = fire(game, 1);
        assertEquals(1, count(lines, SPIN_UP_SOUND));
        assertEquals(0, count(lines, "spawned"));
        lines = fire(game, 57);
        assertEquals(0, count(lines, SPIN_UP_SOUND));
        assertEquals(0, count(lines, "spawned"));

        // Once spun up, each of the next 500 ticks fires one cannon shell with barrel smoke, which
        // empties the belt.
        lines = fire(game, 500);
        assertEquals(500, count(lines, "spawned superbwarfare:cannon_shell"));
        assertEquals(500, count(lines, "particle barrel smoke x1"));
        assertTrue(cramClip(game, cram).contains("animationspin"));
        // With the belt empty, the barrels keep spinning through 48 more held ticks without
        // firing; the 49th shows the reload clip.
        assertEquals(0, count(fire(game, 48), "spawned"));
        assertTrue(cramClip(game, cram).contains("animationspin"));
        assertEquals(0, count(fire(game, 1), "spawned"));
        assertTrue(cramClip(game, cram).contains("animationreload"));
        // Holding fire through 200 reload ticks spawns nothing and does not restart the spin-up;
        // afterwards the clip is idle.
        lines = fire(game, 200);
        assertEquals(0, count(lines, "spawned"));
        assertEquals(0, count(lines, SPIN_UP_SOUND));
        assertTrue(cramClip(game, cram).contains("animationidle"));

        // Only now does a press begin a fresh spin-up.
        lines = fire(game, 1);
        assertEquals(1, count(lines, SPIN_UP_SOUND));
        assertEquals(0, count(lines, "spawned"));
    }

    @Test
    void cramStaysSpunUpForSixtyIdleTicksAndHoldsItsMountStill() {
        Game game = new Game(false);
        CramEntity cram = (CramEntity) ridden(game, "cram");
        cram.setTurretXRot(-60.0f);
        fire(game, 58);
        // 60 idle ticks keep the barrels spun up, so the next press fires at once.
        game.tick(60);
        assertEquals(1, count(fire(game, 1), "spawned"));
        cram.setForwardInputDown(true);
        cram.setPower(1.0f);
        // While seated, the mount has cleared forward input and power after these ticks. The 61
        // idle ticks also exceed the 60-tick spun-up window, so the next press spins up again
        // without firing.
        game.tick(61);
        assertFalse(cram.forwardInputDown());
        assertEquals(0.0f, cram.getPower());
        List<String> lines = fire(game, 1);
        assertEquals(1, count(lines, SPIN_UP_SOUND));
        assertEquals(0, count(lines, "spawned"));
    }

    @Test
    void shipFiresEachWeaponWithItsClipAndEffects() {
        Game game = new Game(false);
        USSIndependenceEntity ship = (USSIndependenceEntity) ridden(game, "uss_independence");
        String[] clips = {"fire_cannon", "fire_left", "fire_right"};
        for (int weapon = 0; weapon < 3; weapon++) {
            ship.setSelectedWeapon(0, weapon);
            List<String> lines = fire(game, 1);
            assertEquals(List.of(ship + " triggerAnim uss_independence_fire " + clips[weapon]),
                    lines.stream().filter(line -> line.contains("triggerAnim")).toList());
            // Only weapon 0 (clip fire_cannon) gives the six muzzle particles; weapons 1 and 2
            // give one triple barrel smoke instead.
            assertEquals(weapon == 0 ? 6 : 0, count(lines, "particle big cannon muzzle of " + ship));
            assertEquals(weapon == 0 ? 0 : 1, count(lines, "particle barrel smoke x3"));
            assertEquals(1, count(lines, "spawned"));
        }
    }

    @Test
    void lethalHitSinksTheShipWithoutFurtherDamageUntilItIsSeventyTwoBlocksDown() {
        Game game = new Game(false);
        game.run("summon sbwaddon:uss_independence 0 64 0");
        USSIndependenceEntity ship = (USSIndependenceEntity) last(game);
        game.run("hurt " + ship + " 40");
        Out.take();
        // This second hit brings the total to 100. Instead of being removed, the ship stays at 1
        // health, plays its barrage clip and starts sinking.
        game.run("hurt " + ship + " 60");
        assertEquals(List.of(ship + " triggerAnim uss_independence_fire barrage", "hurt " + ship + ": true"), Out.take());
        assertEquals(1.0f, ship.getHealth());
        // Once sinking, it refuses all damage and prints nothing of its own.
        game.run("hurt " + ship + " 500");
        assertEquals(List.of("hurt " + ship + ": false"), Out.take());

        game.tick(1);
        // Each tick sinks it a little further than the one before: 0.08065, then 0.0813, which is
        // 0.00065 more.
        assertEquals(64.0 - 0.08065, ship.getY(), 1e-9);
        game.tick(1);
        assertEquals(64.0 - 0.08065 - 0.0813, ship.getY(), 1e-9);
        // If each tick keeps adding 0.00065, 363 ticks sum to about 71.98 blocks and the 364th
        // passes 72, which is where removal is asserted; health is still 1 then.
        game.tick(361);
        assertFalse(ship.isRemoved());
        Out.take();
        game.tick(1);
        assertTrue(ship.isRemoved());
        assertTrue(Out.take().contains("removed " + ship));
        assertEquals(1.0f, ship.getHealth());
    }

    private static Entity ridden(Game game, String type) {
        game.run("setblock 0 63 0 minecraft:stone");
        game.run("summon sbwaddon:" + type + " 0 64 0");
        // The player takes the first free seat, seat 0, and the vehicle is returned as the last
        // entity.
        game.run(last(game) + " interact player MAIN_HAND");
        return last(game);
    }

    private static List<String> fire(Game game, int shots) {
        Out.take();
        for (int i = 0; i < shots; i++) {
            // Each shot is one shoot command followed by one tick, so shot counts are also tick
            // counts.
            game.run("shoot 0 300 20");
            game.tick(1);
        }
        return Out.take();
    }

    private static String cramClip(Game game, Entity cram) {
        Out.take();
        game.run("render " + cram);
        // Returning an empty string when no such line exists makes the contains checks come out
        // false instead of failing on a missing value.
        return Out.take().stream().filter(line -> line.contains("controller cram_controller")).findFirst().orElse("");
    }

    private static Entity last(Game game) {
        List<Entity> entities = game.level.getEntities();
        return entities.get(entities.size() - 1);
    }

    private static long count(List<String> lines, String start) {
        return lines.stream().filter(line -> line.startsWith(start)).count();
    }
}
