/*
 * Summons an AH-64 at (0.5, 70, 0.5) and checks weapon, damage and flight-clip output; summon
 * returns the #id reference the entity commands take, and shoot and render drop older output
 * before their command.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The AH-64 in the game: gun or rockets by seat, damage clip, flight and manoeuvre clips. */
class Ah64ApacheTest {
    @Test
    void gunnerSeatFiresTheCannonWithSmokeAndThePilotFiresRockets() {
        Game game = new Game(false);
        String id = summon(game);
        game.run(id + " interact player MAIN_HAND");
        // From seat 1 a shot fires the cannon with its clip, barrel smoke and a cannon_shell; back
        // in seat 0 the same shot fires rockets with no particles.
        game.run(id + " changeSeat player 1");
        List<String> out = shoot(game);
        assertTrue(out.contains(id + " triggerAnim ah_64_apache_weapon fire_cannon"), out::toString);
        assertTrue(out.stream().anyMatch(l -> l.startsWith("particle barrel smoke")));
        assertTrue(out.stream().anyMatch(l -> l.startsWith("spawned superbwarfare:cannon_shell")));

        game.run(id + " changeSeat player 0");
        out = shoot(game);
        assertTrue(out.contains(id + " triggerAnim ah_64_apache_weapon fire_rockets"), out::toString);
        assertTrue(out.stream().noneMatch(l -> l.contains("fire_cannon") || l.startsWith("particle")));
    }

    @Test
    void onlyAnAcceptedHurtTriggersTheDamageClip() {
        Game game = new Game(false);
        String id = summon(game);
        Entity heli = game.entity(id);
        Out.take();
        game.run("hurt " + id + " 100");
        assertTrue(Out.take().contains(id + " triggerAnim ah_64_apache_damage damage"));
        // After the accepted hurt of 100, a direct hurt of 5 is refused and prints nothing, so the
        // damage clip follows the hurt result rather than every call.
        assertFalse(heli.hurt(new DamageSource("generic", null, null), 5.0f));
        assertTrue(Out.take().isEmpty());

        // In the Game built with true, the hurt command reports false and no clip plays.
        Game client = new Game(true);
        id = summon(client);
        Out.take();
        client.run("hurt " + id + " 5");
        List<String> out = Out.take();
        assertTrue(out.contains("hurt " + id + ": false"), out::toString);
        assertTrue(out.stream().noneMatch(l -> l.contains("triggerAnim")));
    }

    @Test
    void flightAndManeuverClipsFollowEngineHoverAndSteering() {
        Game game = new Game(false);
        String id = summon(game);
        Ah64ApacheEntity heli = (Ah64ApacheEntity) game.entity(id);
        // Hover mode with left held plays the hover loop and the turnright hold clip.
        heli.setHoverMode(true);
        heli.setLeftInputDown(true);
        List<String> out = render(game, id);
        assertTrue(out.contains("  controller ah_64_apache_flight: animationhover (loop) speed 1.00"), out::toString);
        assertTrue(out.contains("  controller ah_64_apache_maneuver: animationturnright (hold) speed 1.00"), out::toString);

        // With the engine starting, rotorstart plays, and with left and right both held the
        // manoeuvre controller stops.
        heli.setEngineStart(true);
        heli.setRightInputDown(true);
        out = render(game, id);
        assertTrue(out.contains("  controller ah_64_apache_flight: animationrotorstart (hold) speed 1.00"), out::toString);
        assertTrue(out.contains("  controller ah_64_apache_maneuver: stopped"), out::toString);

        // Once the start is over, hover returns, and with only right held the turnleft clip plays,
        // so each side maps to the clip named for the other side.
        heli.setEngineStartOver(true);
        heli.setLeftInputDown(false);
        out = render(game, id);
        assertTrue(out.contains("  controller ah_64_apache_flight: animationhover (loop) speed 1.00"), out::toString);
        assertTrue(out.contains("  controller ah_64_apache_maneuver: animationturnleft (hold) speed 1.00"), out::toString);
    }

    private static String summon(Game game) {
        game.run("summon sbwaddon:ah_64_apache 0.5 70 0.5");
        return "#" + game.level.getEntities().get(game.level.getEntities().size() - 1).getId();
    }

    private static List<String> shoot(Game game) {
        Out.take();
        game.run("shoot 10 64 0");
        return Out.take();
    }

    private static List<String> render(Game game, String id) {
        Out.take();
        game.run("render " + id);
        return Out.take();
    }
}
