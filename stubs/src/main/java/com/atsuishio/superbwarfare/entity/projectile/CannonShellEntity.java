// Stand-in for the host (Superb Warfare): a cannon shell flying straight along its motion. Where it
// enters a solid block it posts ProjectileHitEvent and, unless that is cancelled, makes a small
// explosion there and is removed. It is removed after 100 ticks or below the world.
package com.atsuishio.superbwarfare.entity.projectile;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

public class CannonShellEntity extends Projectile {
    public static final EntityType<CannonShellEntity> TYPE = EntityType.Builder.of(CannonShellEntity::new, MobCategory.MISC).build("cannon_shell");
    private static final float IMPACT_POWER = 3.0f;

    public CannonShellEntity(EntityType<CannonShellEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.25));
        for (int step = 1; step <= steps; step++) {
            Vec3 at = start.add(motion.scale((double) step / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (level().getBlockState(pos).isSolidRender(level(), pos)) {
                setPos(at.x, at.y, at.z);
                if (!NeoForge.EVENT_BUS.post(new ProjectileHitEvent(this, at)).isCanceled()) {
                    level().explode(this, at.x, at.y, at.z, IMPACT_POWER, Level.ExplosionInteraction.NONE);
                    discard();
                }
                return;
            }
        }
        setPos(start.x + motion.x, start.y + motion.y, start.z + motion.z);
        if (tickCount > 100 || getY() < level().getMinBuildHeight()) {
            discard();
        }
    }
}
