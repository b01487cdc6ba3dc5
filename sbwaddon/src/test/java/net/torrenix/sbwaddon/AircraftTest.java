/*
 * Each test builds a server or client Game and summons a vehicle at 0 64 0. It drives the vehicle
 * through the entity's input and power setters and game ticks, then checks the lines Out collected
 * (animation triggers, particles, spawns) along with the entity's motion, power and gear state.
 * Out.take() returns what was printed so far and starts a fresh batch, so each assertion sees only
 * the lines from the steps since the last take. Motion is compared to within 1e-6, so the expected
 * values are exact per-tick results, not rough bounds.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The B-29 and F-22 as the game ticks them: gear, brake, propeller smoke, thrust, exhaust and weapon bay. */
class AircraftTest {
    @Test
    void b29GearTogglesOncePerPressAndDropsOnceOnTouchdownAfterFlyingGearUp() {
        Game game = new Game(false);
        game.run("setblock 0 63 0 minecraft:stone");
        B29Entity b29 = (B29Entity) summon(game, "b29");
        game.tick(1);
        Out.take();
        // Three presses are held for 3, 1 and 1 ticks, each followed by 2 released ticks, giving
        // up, down, up. Holding longer must not toggle again, so the totals are two gear_up and
        // one gear_down, with the gear left up.
        for (int held : new int[] {3, 1, 1}) {
            b29.setUpInputDown(true);
            game.tick(held);
            b29.setUpInputDown(false);
            game.tick(2);
        }
        List<String> lines = Out.take();
        assertEquals(2, Collections.frequency(lines, b29 + " triggerAnim b29_gear gear_up"));
        assertEquals(1, Collections.frequency(lines, b29 + " triggerAnim b29_gear gear_down"));
        assertTrue(b29.getGearUp());

        // Lifted to y 80 above the stone at 0 63 0, the plane falls and lands on the block top at
        // y 64 within the 40 ticks. Touching down with the gear up lowers it exactly once.
        b29.setPos(0.0, 80.0, 0.0);
        game.tick(40);
        lines = Out.take();
        assertEquals(List.of(b29 + " triggerAnim b29_gear gear_down"), triggers(lines));
        assertTrue(b29.onGround());
        assertFalse(b29.getGearUp());
        b29.setUpInputDown(true);
        game.tick(1);
        b29.setUpInputDown(false);
        game.tick(2);
        assertEquals(List.of(b29 + " triggerAnim b29_gear gear_up"), triggers(Out.take()));
    }

    @Test
    void b29BrakeDragsHorizontalMotionHarderOnTheGroundAndDrainsPowerNotBelowZero() {
        Game game = new Game(false);
        game.run("fill -3 63 -3 3 63 3 minecraft:stone");
        B29Entity b29 = (B29Entity) summon(game, "b29");
        game.tick(1);
        b29.setDownInputDown(true);
        b29.setPower(0.5f);
        b29.setDeltaMovement(0.5, 0.0, -0.2);
        game.tick(1);
        // On the ground the brake scales both horizontal parts by the same factor: 0.5 × 0.982 =
        // 0.491 and -0.2 × 0.982 = -0.1964. Power drops by 0.006.
        assertMotion(0.491, 0.0, -0.1964, b29);
        assertEquals(0.494f, b29.getPower(), 1e-6f);

        b29.setPos(0.0, 90.0, 0.0);
        b29.setDeltaMovement(0.5, 0.0, 0.0);
        b29.setPower(0.001f);
        game.tick(1);
        // In the air the factor is only 0.995 (0.5 becomes 0.4975), and y takes one step of
        // gravity (-0.08). Power 0.001 less the drain would go negative, so it is held at 0.
        assertMotion(0.4975, -0.08, 0.0, b29);
        assertEquals(0.0f, b29.getPower());
    }

    @Test
    void b29SmokesFromFourEnginesOnEvenTicksWhenPoweredClientSide() {
        Game game = new Game(true);
        B29Entity b29 = (B29Entity) summon(game, "b29");
        Out.take();
        game.tick(2);
        // With zero power no smoke appears at all.
        assertEquals(0, count(Out.take(), "particle"));
        b29.setPower(0.5f);
        game.tick(1);
        // The first powered tick is an odd one and shows none; the next shows four smoke particles
        // and no other kind.
        assertEquals(0, count(Out.take(), "particle"));
        game.tick(1);
        List<String> lines = Out.take();
        assertEquals(4, count(lines, "particle minecraft:smoke"));
        assertEquals(4, count(lines, "particle"));
    }

    @Test
    void f22ForwardInputThrustsAlongTheHeadingOnTheServerAndShowsExhaustOnTheClient() {
        Game server = new Game(false);
        F22Entity f22 = (F22Entity) summon(server, "f_22");
        f22.setYRot(90.0f);
        f22.setForwardInputDown(true);
        server.tick(2);
        // Yaw 90 points along -x, so two ticks of thrust give x -0.0042 and no z, while y is two
        // gravity steps of 0.08.
        assertMotion(-0.0042, -0.16, 0.0, f22);
        f22.setForwardInputDown(false);
        server.tick(1);
        // Releasing the input leaves x exactly as it was, so nothing slows it during that tick.
        assertEquals(-0.0042, f22.getDeltaMovement().x, 1e-9);

        Game client = new Game(true);
        F22Entity shown = (F22Entity) summon(client, "f_22");
        shown.setForwardInputDown(true);
        Out.take();
        client.tick(1);
        // On the client the same input only shows two flame particles and moves nothing.
        assertEquals(2, count(Out.take(), "particle minecraft:flame"));
        assertEquals(0.0, shown.getDeltaMovement().horizontalDistance());
    }

    @Test
    void f22OpensTheWeaponBayOnlyWhenShootingWeaponOne() {
        Game game = new Game(false);
        F22Entity f22 = (F22Entity) summon(game, "f_22");
        // The player is seated first, in seat 0, the seat whose selected weapon is set below.
        game.run(f22 + " interact player MAIN_HAND");
        f22.setSelectedWeapon(0, 1);
        Out.take();
        game.run("shoot 0 100 50");
        List<String> lines = Out.take();
        assertEquals(List.of(f22 + " triggerAnim f_22_weapon_bay weapon_bay"), triggers(lines));
        assertEquals(1, count(lines, "spawned"));

        f22.setSelectedWeapon(0, 0);
        game.run("shoot 0 100 50");
        lines = Out.take();
        // Weapon 0 still fires a shell but triggers no animation.
        assertEquals(List.of(), triggers(lines));
        assertEquals(1, count(lines, "spawned"));
    }

    private static Entity summon(Game game, String type) {
        game.run("summon sbwaddon:" + type + " 0 64 0");
        // Takes the last entity in the level's list as the one just summoned.
        List<Entity> entities = game.level.getEntities();
        return entities.get(entities.size() - 1);
    }

    private static void assertMotion(double x, double y, double z, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        assertEquals(x, motion.x, 1e-6);
        assertEquals(y, motion.y, 1e-6);
        assertEquals(z, motion.z, 1e-6);
    }

    private static List<String> triggers(List<String> lines) {
        // Matches anywhere in the line, because each trigger line starts with the entity's name.
        return lines.stream().filter(line -> line.contains(" triggerAnim ")).toList();
    }

    private static long count(List<String> lines, String start) {
        // Counts by prefix, so a start such as "particle" also counts every particle kind.
        return lines.stream().filter(line -> line.startsWith(start)).count();
    }
}
