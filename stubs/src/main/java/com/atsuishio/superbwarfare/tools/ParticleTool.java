// Stand-in for the host (Superb Warfare): server-sent weapon particles, printed one line a call.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import standin.Out;

public class ParticleTool {
    public static void spawnBigCannonMuzzleParticles(Vec3 direction, Vec3 pos, ServerLevel level, Entity entity) {
        Out.print("particle big cannon muzzle of " + entity + " at " + pos + " toward " + direction);
    }

    public static void spawnBarrelSmoke(int count, ServerLevel level, Vec3 direction, Vec3 pos) {
        Out.print("particle barrel smoke x" + count + " at " + pos + " toward " + direction);
    }
}
