// Stand-in for the host (Superb Warfare): a sound heard out to a range, printed.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import standin.Out;

public class SoundTool {
    public static void playDistantSound(ServerLevel level, SoundEvent sound, Vec3 pos, float range, float pitch, Entity except) {
        Out.print("sound " + sound.getLocation() + " at " + pos + " range " + range);
    }
}
