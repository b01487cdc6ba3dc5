/*
 * Works out which entity a damage source should be credited to, preferring the vehicle that a
 * living attacker or a projectile's shooter is riding over the rider itself.
 */
package net.torrenix.sbwaddon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

public final class WeaponDamageUtil {
    private WeaponDamageUtil() {
    }

    public static Entity getAttackingVehicle(DamageSource source) {
        Entity attacker = source.getEntity();
        // Since vehicleOf returns a non-riding entity unchanged, this returns whenever the source
        // has any attacker; the projectile branch runs only when getEntity is null.
        Entity attackerVehicle = vehicleOf(attacker);
        if (attackerVehicle != null) {
            return attackerVehicle;
        }

        Entity direct = source.getDirectEntity();
        if (direct instanceof Projectile projectile) {
            Entity shooter = projectile.getOwner();
            Entity shooterVehicle = vehicleOf(shooter);
            if (shooterVehicle != null) {
                return shooterVehicle;
            }
            if (shooter != null) {
                return shooter;
            }
        }

        // This is only reached with a null attacker, so it yields the direct entity or null.
        return direct != null ? direct : attacker;
    }

    // Returns the ridden vehicle of a living entity, otherwise the entity itself
    private static Entity vehicleOf(Entity entity) {
        if (entity instanceof LivingEntity living && living.getVehicle() != null) {
            return living.getVehicle();
        }
        return entity;
    }
}
