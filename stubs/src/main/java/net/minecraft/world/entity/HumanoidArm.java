// Stand-in for the host (Minecraft): an arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
