// Stand-in for the host (Minecraft): the vanilla particles the mods spawn.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions SMOKE = new ParticleOptions("minecraft:smoke");
    public static final ParticleOptions CLOUD = new ParticleOptions("minecraft:cloud");
    public static final ParticleOptions FLAME = new ParticleOptions("minecraft:flame");
    public static final ParticleOptions EXPLOSION = new ParticleOptions("minecraft:explosion");
}
