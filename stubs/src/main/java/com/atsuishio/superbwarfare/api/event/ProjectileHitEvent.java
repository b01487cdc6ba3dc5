// Stand-in for the host (Superb Warfare): posted on the game bus when a projectile hits; cancelling
// it stops the projectile's own impact.
package com.atsuishio.superbwarfare.api.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ProjectileHitEvent extends Event implements ICancellableEvent {
    private final Projectile projectile;
    private final Vec3 hitVec;

    public ProjectileHitEvent(Projectile projectile, Vec3 hitVec) {
        this.projectile = projectile;
        this.hitVec = hitVec;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public Vec3 getHitVec() {
        return hitVec;
    }
}
