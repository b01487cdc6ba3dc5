// Stand-in for the host (Minecraft): an entity's spawn category.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
