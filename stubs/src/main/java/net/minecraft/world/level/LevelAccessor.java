// Stand-in for the host (Minecraft): what a procedure may ask of any level.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public interface LevelAccessor {
    RegistryAccess registryAccess();
}
