// Stand-in for the host (Minecraft): the outcome of using or interacting.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
