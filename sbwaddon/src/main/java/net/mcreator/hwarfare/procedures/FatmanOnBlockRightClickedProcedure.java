package net.mcreator.hwarfare.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;

/** The Fatman blast: an explosion of power 100 at the point, then the fallout around its block. */
public class FatmanOnBlockRightClickedProcedure {
	/** A null calculator gives every entity the default blast damage. */
	public static void detonateBlast(ServerLevel level, double x, double y, double z, ExplosionDamageCalculator calculator) {
		level.explode(null, null, calculator, x, y, z, 100, false, Level.ExplosionInteraction.TNT);
		FatmanFallout.schedule(level, BlockPos.containing(x, y, z));
	}
}
