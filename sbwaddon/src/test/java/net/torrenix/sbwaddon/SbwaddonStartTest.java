/*
 * The tests build a Game to load the mod. They then read its registered tab, or use a spawn item
 * from the player's main hand on a stone block and inspect the level's entity list, which also
 * holds the player.
 */
package net.torrenix.sbwaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The mod as the game loads it: its creative tab, and its spawn items used on a block. */
class SbwaddonStartTest {
    @Test
    void tabListsTheSevenSpawnItemsInOrder() {
        // Only the mod loading is needed here; the Game is not used further.
        new Game(false);
        CreativeModeTab tab = ModCreativeTabs.SBW_ADVANCED_WARFARE.get();
        List<Item> expected = List.of(ModItems.T_32_SPAWN_ITEM.get(), ModItems.NUCLEAR_T_32_SPAWN_ITEM.get(),
                ModItems.B29_SPAWN_ITEM.get(), ModItems.F_22_SPAWN_ITEM.get(), ModItems.AH_64_APACHE_SPAWN_ITEM.get(),
                ModItems.USS_INDEPENDENCE_SPAWN_ITEM.get(), ModItems.CRAM_SPAWN_ITEM.get());
        assertEquals(expected, tab.getDisplayItems());
        assertEquals("SBW Advanced Warfare", tab.getDisplayName().getString());
    }

    @Test
    void spawnItemPlacesItsVehicleOnTheClickedBlockTurnedToThePlayer() {
        Game game = new Game(false);
        game.run("setblock 4 63 -2 minecraft:stone");
        game.run("give sbwaddon:nuclear_t_32_spawn_item 2");
        game.player.setYRot(135.0f);
        game.run("use 4 63 -2");
        Entity vehicle = last(game);
        assertEquals(ModEntities.NUCLEAR_ADVANCED_TANK.get(), vehicle.getType());
        // The vehicle stands at the centre of the clicked block's column (x 4 + 0.5, z -2 + 0.5),
        // on its top face at y 64, with the player's yaw of 135.
        assertEquals(4.5, vehicle.getX());
        assertEquals(64.0, vehicle.getY());
        assertEquals(-1.5, vehicle.getZ());
        assertEquals(135.0f, vehicle.getYRot());
        // One of the two items is used up.
        assertEquals(1, game.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        game.run("creative on");
        game.run("use 4 63 -2");
        // In creative a second tank is placed, making the player plus two vehicles, while the
        // stack stays at 1.
        assertEquals(3, game.level.getEntities().size());
        assertEquals(1, game.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void spawnItemSpawnsNothingOnTheClientSide() {
        Game game = new Game(true);
        game.run("give sbwaddon:cram_spawn_item");
        Out.take();
        game.run("use 0 63 0");
        // The client places nothing: the player is the only entity and no spawned line is printed.
        assertEquals(List.of(game.player), game.level.getEntities());
        assertTrue(Out.take().stream().noneMatch(line -> line.startsWith("spawned")));
    }

    private static Entity last(Game game) {
        List<Entity> entities = game.level.getEntities();
        return entities.get(entities.size() - 1);
    }
}
