/*
 * Drives a Game built with true through text commands and checks the printed pose and render
 * lines; an early Out.take drops setup output, so the next take holds only the command under test.
 */
package net.mcreator.hwarfare.client.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.hwarfare.init.HwarfareModItems;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Out;

/** The Glock 17 on the client: its arm pose while in use, and its geo renderer built once. */
class Glock17ClientTest {
    @Test
    void glockInTheHandInUseRaisesTheRightArmByTheHeadPitch() {
        Game game = new Game(true);
        game.run("give hwarfare:glock_17");
        game.run("player setXRot 30");
        Out.take();
        game.run("pose");
        // Worked numbers: a pitch of 30 degrees is 0.5236 radians on the head, and the expected
        // right arm value is that pitch plus 105.
        assertEquals(List.of("pose HWARFARE_GLOCK_17: right arm xRot 105.5236, head xRot 0.5236"), Out.take());
        // Asked directly with ItemStack.EMPTY, the Glock's client extension returns the EMPTY
        // pose.
        assertEquals(HumanoidModel.ArmPose.EMPTY, game.loader.itemExtensions.get(HwarfareModItems.GLOCK_17.get())
                .getArmPose(game.player, InteractionHand.MAIN_HAND, ItemStack.EMPTY));

        // Once the off hand is in use, the pose line drops to EMPTY and the arm to 0, while the
        // head pitch is unchanged.
        game.player.startUsingItem(InteractionHand.OFF_HAND);
        game.run("pose");
        assertEquals(List.of("pose EMPTY: right arm xRot 0.0000, head xRot 0.5236"), Out.take());
    }

    @Test
    void renderingTheHeldGlockTwiceReusesOneRenderer() {
        Game game = new Game(true);
        game.run("give hwarfare:glock_17");
        Out.take();
        game.run("render hand");
        game.run("render hand");
        List<String> renders = Out.take().stream().filter(line -> line.startsWith("render ")).toList();
        assertEquals(2, renders.size());
        // Equal lines include the default toString hash after the @, so both frames drew with one
        // renderer object.
        assertEquals(renders.get(0), renders.get(1));
        assertTrue(renders.get(0).startsWith("render hwarfare:glock_17 by Glock17ItemRenderer@"), renders::toString);
    }
}
