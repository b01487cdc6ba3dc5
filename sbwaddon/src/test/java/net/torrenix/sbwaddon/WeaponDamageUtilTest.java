/*
 * Builds a damage source from a direct entity and a causing entity, and checks which entity
 * getAttackingVehicle credits. The player rides an AH-64 while a second player stands on foot, and
 * shells are owned by each of them or by no one.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.atsuishio.superbwarfare.entity.projectile.CannonShellEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Credit for damage: the attacker's vehicle, else the attacker, else the shooter's vehicle or the shooter. */
class WeaponDamageUtilTest {
    @Test
    void creditGoesToRiddenVehicleThenAttackerThenProjectileOwner() {
        Game game = new Game(false);
        game.run("summon sbwaddon:ah_64_apache 0 64 0");
        List<Entity> entities = game.level.getEntities();
        Entity apache = entities.get(entities.size() - 1);
        game.run("#" + apache.getId() + " interact player MAIN_HAND");
        Entity rider = game.player;
        Entity walker = new ServerPlayer((ServerLevel) game.level);
        CannonShellEntity ridersShell = shell(game, rider);
        CannonShellEntity walkersShell = shell(game, walker);
        CannonShellEntity strayShell = shell(game, null);

        // A causing entity that rides a vehicle is credited as that vehicle, whatever the direct
        // entity is.
        assertSame(apache, credit(walkersShell, rider));
        // A causing entity on foot is credited as itself, ahead of the shell owner's vehicle.
        assertSame(walker, credit(ridersShell, walker));
        // With no causing entity, the shell's owner decides: the owner's vehicle if the owner is
        // riding, else the owner, else the shell itself.
        assertSame(apache, credit(ridersShell, null));
        assertSame(walker, credit(walkersShell, null));
        assertSame(strayShell, credit(strayShell, null));
        // A direct entity that is not a projectile, with nothing else given, is credited as
        // itself; with neither entity the result is null.
        assertSame(walker, credit(walker, null));
        assertNull(credit(null, null));
    }

    private static CannonShellEntity shell(Game game, Entity owner) {
        CannonShellEntity shell = new CannonShellEntity(CannonShellEntity.TYPE, game.level);
        shell.setOwner(owner);
        return shell;
    }

    private static Entity credit(Entity direct, Entity causing) {
        return WeaponDamageUtil.getAttackingVehicle(new DamageSource("test", direct, causing));
    }
}
