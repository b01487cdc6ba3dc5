/*
 * Runs the grenade procedure at (0, 64, 0): nothing prints for 59 ticks, then tick 60 brings the
 * blast, the sound, chunk packets and the changed blocks and biomes.
 */
package net.mcreator.hwarfare.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The nuclear grenade: its blast 60 ticks after it is set off, and what it leaves within 60 blocks. */
class NuclearGrenadeTest {
    @Test
    void blastsOnTickSixtyAndScorchesGroundBurnsTreesAndRepaintsTheBiomeAround() {
        Game game = new Game(false);
        // Dirt at (-60, 50, 60) is about 85 blocks from the centre yet converts, while stone at
        // x=61 does not, so the reach is a square of half-width 60 in x and z; y 50 and -30 show
        // that it spans depth too.
        for (String block : List.of("10 63 -10 stone", "-60 50 60 dirt", "0 -30 0 deepslate", "61 63 0 stone",
                "5 63 5 stone", "5 64 5 oak_log", "5 65 5 oak_log", "5 66 5 oak_leaves"))
            game.run("setblock " + block.replaceFirst("(\\w+)$", "minecraft:$1"));
        game.run("net.mcreator.hwarfare.procedures.NucleargrendeboomProcedure execute level 0 64 0");
        Out.take();
        game.tick(59);
        assertEquals(List.of(), Out.take());

        game.tick(1);
        List<String> out = Out.take();
        assertTrue(out.get(0).startsWith("explosion at (0.000, 64.000, 0.000) power 100.0"), out.get(0));
        // The sound plays at the centre of block (0, 64, 0), not at the blast's exact point.
        assertTrue(out.contains("sound hwarfare:explosion at (0.50, 64.50, 0.50) volume 1.00 pitch 1.00"));
        // 98 packets go to the player, one of them a full chunk packet for chunk [-3, 3], so
        // changed chunks are resent to the client.
        assertEquals(98, out.stream().filter(line -> line.startsWith("packet to " + game.player + ": ")).count());
        assertTrue(out.contains("packet to " + game.player + ": ClientboundLevelChunkWithLightPacket[pos=[-3, 3]]"));
        assertEquals("hwarfare:nukestone in hwarfare:nukearea", at(game, 10, 63, -10));
        assertEquals("hwarfare:nukedirt in hwarfare:nukearea", at(game, -60, 50, 60));
        assertEquals("hwarfare:nukedeepslate in hwarfare:nukearea", at(game, 0, -30, 0));
        assertEquals("minecraft:fire in hwarfare:nukearea", at(game, 5, 64, 5));
        assertEquals("minecraft:air in hwarfare:nukearea", at(game, 5, 65, 5));
        assertEquals("minecraft:air in hwarfare:nukearea", at(game, 5, 66, 5));
        // Only the block state is checked at x=61, just outside the reach, and it stays stone.
        assertEquals("minecraft:stone", game.level.getBlockState(new BlockPos(61, 63, 0)).toString());
    }

    private static String at(Game game, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        return game.level.getBlockState(pos) + " in " + game.level.getBiome(pos).getRegisteredName();
    }
}
