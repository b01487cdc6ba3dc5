/*
 * Builds a floor, rides a tank, fires and advances ticks, then checks printed explosion and
 * biome-resend lines and the blocks and biomes left behind; at prints a block state with its biome
 * name, the form every fallout check compares against.
 */
package net.mcreator.hwarfare.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.atsuishio.superbwarfare.entity.projectile.CannonShellEntity;
import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The nuclear T-32's shell: the Fatman blast that spares its tank, then the fallout over 300 blocks. */
class FatmanBlastTest {
    @Test
    void nuclearShellBlastsSparingItsTankThenFalloutScorchesBurnsAndRepaints() {
        Game game = new Game(false);
        // Along z=29, the logs and leaves at x=1 show the burn, the stone at 175 and 176 brackets
        // the reach of the block swap, and the dirt at 200 lies past it.
        for (String block : List.of("1 64 29 oak_log", "1 65 29 oak_log", "1 70 29 oak_leaves", "175 63 29 stone",
                "176 63 29 stone", "200 63 29 dirt"))
            game.run("setblock " + block.replaceFirst("(\\w+)$", "minecraft:$1"));
        GeoVehicleEntity tank = (GeoVehicleEntity) ride(game, "sbwaddon:nuclear_advanced_tank");
        // A second, unridden tank 27 blocks along z from the first sits near the impact and must
        // be destroyed.
        Entity near = summon(game, "sbwaddon:advanced_tank 0.5 64 27.5");
        game.run("shoot 0.5 63.9 30.5");
        Out.take();
        game.tick(7);
        List<String> hit = Out.take();
        // The nuclear shell gives no ordinary power 3.0 explosion, only the power 100 one.
        assertTrue(hit.stream().noneMatch(line -> line.contains("power 3.0")), hit::toString);
        assertTrue(hit.contains("explosion at (0.500, 63.984, 29.422) power 100.0, 3 entities in reach"), hit::toString);
        assertTrue(near.isRemoved());
        // The firing tank keeps 100 health and gains no motion, though the blast counts 3 entities
        // in reach.
        assertEquals(100.0f, tank.getHealth());
        assertEquals(0.0, tank.getDeltaMovement().length());

        // Counting 7 + 48 = 55 ticks after the shot brings no resend; the first comes on tick 56,
        // starting with chunk [0, 1], which holds block (0, 63, 29).
        game.tick(48);
        assertTrue(Out.take().stream().noneMatch(line -> line.startsWith("biomes resent")));
        game.tick(1);
        assertTrue(Out.take().get(0).startsWith("biomes resent for chunks [0, 1] "));
        // The next 365 ticks print 360 resend lines, so the fallout works through chunks over many
        // ticks.
        game.tick(365);
        assertEquals(360, Out.take().stream().filter(line -> line.startsWith("biomes resent")).count());
        assertEquals("hwarfare:nukestone in hwarfare:nukearea", at(game, 0, 63, 29));
        assertEquals("minecraft:fire in hwarfare:nukearea", at(game, 1, 64, 29));
        assertEquals("minecraft:air in hwarfare:nukearea", at(game, 1, 65, 29));
        assertEquals("minecraft:air in hwarfare:nukearea", at(game, 1, 70, 29));
        // Stone converts at x=175 but not 176, while the biome reaches x=303 but not 304, so the
        // biome spreads further than the block swap.
        assertEquals("hwarfare:nukestone in hwarfare:nukearea", at(game, 175, 63, 29));
        assertEquals("minecraft:stone in hwarfare:nukearea", at(game, 176, 63, 29));
        assertEquals("minecraft:dirt in hwarfare:nukearea", at(game, 200, 63, 29));
        assertEquals("minecraft:air in hwarfare:nukearea", at(game, 303, 63, 29));
        assertEquals("minecraft:air in minecraft:plains", at(game, 304, 63, 29));
    }

    @Test
    void plainT32ShellMakesOnlyItsSmallExplosion() {
        Game game = new Game(false);
        ride(game, "sbwaddon:advanced_tank");
        game.run("shoot 0.5 63.9 30.5");
        Out.take();
        game.tick(60);
        List<String> out = Out.take();
        // Only a power 3.0 blast with no entities in reach appears, and no biome lines within 60
        // ticks.
        assertEquals(List.of("explosion at (0.500, 63.984, 29.422) power 3.0, 0 entities in reach"),
                out.stream().filter(line -> line.startsWith("explosion") || line.startsWith("biomes")).toList());
    }

    @Test
    void taggedShellDetonatesOnceAndItsFalloutStopsWithItsServer() {
        Game old = new Game(false);
        old.run("setblock 170 63 29 minecraft:stone");
        ride(old, "sbwaddon:nuclear_advanced_tank");
        old.run("shoot 0.5 63.9 30.5");
        CannonShellEntity shell = (CannonShellEntity) old.level.getEntities().get(old.level.getEntities().size() - 1);
        old.tick(7);
        assertTrue(Out.take().stream().anyMatch(line -> line.contains("power 100.0")));
        // A second hit posted for the same shell is cancelled and prints nothing, so the shell
        // cannot blast twice.
        assertTrue(NeoForge.EVENT_BUS.post(new ProjectileHitEvent(shell, shell.position())).isCanceled());
        assertEquals(List.of(), Out.take());

        old.tick(50);
        assertTrue(Out.take().stream().anyMatch(line -> line.startsWith("biomes resent")));
        // Old has already begun resending biomes; once a new Game starts, 400 ticks print nothing
        // and x=170 in old stays plain stone, so the queued fallout ends with its server.
        Game current = new Game(false);
        Out.take();
        current.tick(400);
        assertEquals(List.of(), Out.take());
        assertEquals("minecraft:stone in minecraft:plains", at(old, 170, 63, 29));
    }

    private static Entity ride(Game game, String tank) {
        game.run("fill -3 63 -3 3 63 40 minecraft:stone");
        Entity vehicle = summon(game, tank + " 0.5 64 0.5");
        game.run("#" + vehicle.getId() + " interact player MAIN_HAND");
        return vehicle;
    }

    private static Entity summon(Game game, String what) {
        game.run("summon " + what);
        // The last entity in the level list is taken as the one just summoned.
        List<Entity> entities = game.level.getEntities();
        return entities.get(entities.size() - 1);
    }

    private static String at(Game game, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        return game.level.getBlockState(pos) + " in " + game.level.getBiome(pos).getRegisteredName();
    }
}
