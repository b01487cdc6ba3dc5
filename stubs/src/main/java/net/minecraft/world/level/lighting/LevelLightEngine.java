// Stand-in for the host (Minecraft): the light engine handed to chunk packets; no light is computed.
package net.minecraft.world.level.lighting;

public class LevelLightEngine {
}
