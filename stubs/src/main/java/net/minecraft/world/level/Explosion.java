// Stand-in for the host (Minecraft): hurts and pushes the entities (but its source) within twice
// its radius as its damage calculator allows; breaks no blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import standin.Out;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator calculator;
    private final Vec3 center;
    private final float radius;

    public Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
                     double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        Entity owner = source instanceof Projectile projectile ? projectile.getOwner() : source;
        this.damageSource = damageSource != null ? damageSource : new DamageSource("explosion", source, owner);
        this.calculator = calculator != null ? calculator : new ExplosionDamageCalculator();
        this.center = new Vec3(x, y, z);
        this.radius = radius;
    }

    public void explode() {
        double reach = radius * 2.0;
        List<Entity> inReach = new ArrayList<>();
        for (Entity entity : level.getEntities()) {
            if (entity != source && !entity.isRemoved() && entity.position().distanceTo(center) <= reach) {
                inReach.add(entity);
            }
        }
        Out.print(String.format("explosion at %s power %.1f, %d entities in reach", center, radius, inReach.size()));
        for (Entity entity : inReach) {
            // Impact falls off with distance only here; Minecraft also scales it by how much of
            // the entity the blast can see past blocks.
            double impact = 1.0 - entity.position().distanceTo(center) / reach;
            if (calculator.shouldDamageEntity(this, entity)) {
                entity.hurt(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
            Vec3 push = entity.position().subtract(center).normalize().scale(impact * calculator.getKnockbackMultiplier(entity));
            entity.setDeltaMovement(entity.getDeltaMovement().add(push));
        }
    }
}
