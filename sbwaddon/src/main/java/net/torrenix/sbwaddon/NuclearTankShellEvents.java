/*
 * Turns cannon shells fired by the nuclear advanced tank into nuclear blasts. When a fresh shell
 * joins a server level, markCannonShell checks whether its owner is that tank or rides it, and if
 * so stores a flag and the tank's UUID in the shell's persistent data. When a flagged shell hits
 * something, detonateCannonShell cancels the normal impact, discards the shell, plays three
 * layered explosion sounds and calls the Fatman blast. It passes LauncherSafeBlast so that the
 * launching tank takes no damage or knockback.
 */
package net.torrenix.sbwaddon;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.atsuishio.superbwarfare.entity.projectile.CannonShellEntity;
import com.atsuishio.superbwarfare.init.ModSounds;
import com.atsuishio.superbwarfare.tools.SoundTool;

import java.util.UUID;

import net.mcreator.hwarfare.procedures.FatmanOnBlockRightClickedProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "sbwaddon")
public final class NuclearTankShellEvents {
    private static final String NUCLEAR_SHELL = "sbwaddon:nuclear_t32_shell";
    private static final String LAUNCHER = "sbwaddon:nuclear_t32_launcher";

    private NuclearTankShellEvents() {}

    @SubscribeEvent
    public static void markCannonShell(EntityJoinLevelEvent event) {
        // Client copies are skipped, and so are shells reloaded from a save, because those keep
        // the tags written when they first spawned.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) {
            return;
        }
        if (!(event.getEntity() instanceof CannonShellEntity shell)) {
            return;
        }
        // The owner may be the tank itself or an entity riding it, such as a gunner.
        // findNuclearTank resolves either case to the tank.
        Entity source = findNuclearTank(shell.getOwner());
        if (source != null) {
            shell.getPersistentData().putBoolean(NUCLEAR_SHELL, true);
            shell.getPersistentData().putUUID(LAUNCHER, source.getUUID());
        }
    }

    @SubscribeEvent
    public static void detonateCannonShell(ProjectileHitEvent event) {
        if (!(event.getProjectile() instanceof CannonShellEntity shell)) {
            return;
        }
        if (!(shell.level() instanceof ServerLevel level) || !shell.getPersistentData().getBoolean(NUCLEAR_SHELL)) {
            return;
        }

        // The event is cancelled before the removal check, so a repeated hit on an already
        // discarded shell cannot fall through to the ordinary cannon impact.
        event.setCanceled(true);
        if (shell.isRemoved()) {
            return;
        }

        Vec3 pos = event.getHitVec();
        // The stored UUID is preferred, and the owner lookup is only a fallback. The value is
        // resolved before discard() is called.
        UUID launcher = getLauncher(shell);
        shell.discard();
        // The ranges 24, 38 and 132 layer close, far and very far sounds so that listeners at
        // different distances each hear a fitting one.
        SoundTool.playDistantSound(level, ModSounds.EPIC_EXPLOSION_CLOSE.get(), pos, 24f, 1f, null);
        SoundTool.playDistantSound(level, ModSounds.EPIC_EXPLOSION_FAR.get(), pos, 38f, 1f, null);
        SoundTool.playDistantSound(level, ModSounds.EPIC_EXPLOSION_VERY_FAR.get(), pos, 132f, 1f, null);
        // If no launcher is known, no calculator is passed and the blast uses the procedure's own
        // damage rules.
        FatmanOnBlockRightClickedProcedure.detonateBlast(level, pos.x, pos.y, pos.z, launcher == null ? null : new LauncherSafeBlast(launcher));
    }

    /**
     * Only one level of riding is checked: the owner, then the owner's direct vehicle. An entity
     * riding something that rides the tank yields null.
     */
    private static Entity findNuclearTank(Entity owner) {
        if (owner == null) {
            return null;
        }
        var tankType = ModEntities.NUCLEAR_ADVANCED_TANK.get();
        if (owner.getType() == tankType) {
            return owner;
        }
        Entity vehicle = owner.getVehicle();
        return vehicle != null && vehicle.getType() == tankType ? vehicle : null;
    }

    private static UUID getLauncher(CannonShellEntity shell) {
        if (shell.getPersistentData().hasUUID(LAUNCHER)) {
            return shell.getPersistentData().getUUID(LAUNCHER);
        }
        Entity launcher = findNuclearTank(shell.getOwner());
        return launcher == null ? null : launcher.getUUID();
    }

    private static final class LauncherSafeBlast extends ExplosionDamageCalculator {
        private final UUID launcher;

        private LauncherSafeBlast(UUID launcher) {
            this.launcher = launcher;
        }

        @Override
        public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
            // The launcher check comes first and short-circuits, so the tank is never handed to
            // the default damage rule.
            return !launcher.equals(entity.getUUID()) && super.shouldDamageEntity(explosion, entity);
        }

        @Override
        public float getKnockbackMultiplier(Entity entity) {
            // Any entity other than the launcher keeps the default knockback.
            return launcher.equals(entity.getUUID()) ? 0f : super.getKnockbackMultiplier(entity);
        }
    }
}
