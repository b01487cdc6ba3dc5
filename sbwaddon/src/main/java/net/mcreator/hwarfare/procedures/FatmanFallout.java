package net.mcreator.hwarfare.procedures;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.hwarfare.HwarfareMod;
import net.mcreator.hwarfare.init.HwarfareModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Applies the FATMAN aftermath spread over several ticks: paints the fallout biome within
 * {@link #FALLOUT_RADIUS} blocks of the centre, burns away trees there, and replaces natural ground with
 * its irradiated variant within {@link #SCORCHED_GROUND_RADIUS} blocks. Chunks are handled a few per tick,
 * nearest first, and processing stops once the server that scheduled it is no longer the running one.
 */
final class FatmanFallout {
	/** Half-width of the square that gets the fallout biome and loses its trees. */
	private static final int FALLOUT_RADIUS = 300;
	/** Half-width of the square whose ground is replaced. */
	private static final int SCORCHED_GROUND_RADIUS = 175;
	/** Chunks applied (and resent to clients) per server tick. */
	private static final int CHUNKS_PER_TICK = 4;
	/** Delay before the first batch runs. */
	private static final int FALLOUT_DELAY_TICKS = 50;
	private static final ResourceKey<Biome> FALLOUT_BIOME = ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("hwarfare", "nukearea"));

	private static final Set<Block> TREES = Set.of(
			Blocks.OAK_LOG, Blocks.SPRUCE_LOG, Blocks.BIRCH_LOG, Blocks.JUNGLE_LOG, Blocks.ACACIA_LOG, Blocks.DARK_OAK_LOG, Blocks.MANGROVE_LOG, Blocks.CHERRY_LOG,
			Blocks.OAK_LEAVES, Blocks.SPRUCE_LEAVES, Blocks.BIRCH_LEAVES, Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES, Blocks.DARK_OAK_LEAVES, Blocks.MANGROVE_LEAVES, Blocks.CHERRY_LEAVES);

	private final ServerLevel level;
	private final BlockPos center;
	private final Holder<Biome> biome;
	private final Map<Block, BlockState> scorchedGround;
	private final List<ChunkPos> chunks = new ArrayList<>();
	private int nextChunk;

	private FatmanFallout(ServerLevel level, BlockPos center) {
		this.level = level;
		this.center = center;
		this.biome = level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(FALLOUT_BIOME);
		BlockState nukestone = HwarfareModBlocks.NUKESTONE.get().defaultBlockState();
		BlockState nukedirt = HwarfareModBlocks.NUKEDIRT.get().defaultBlockState();
		this.scorchedGround = Map.ofEntries(
				Map.entry(Blocks.STONE, nukestone), Map.entry(Blocks.ICE, nukestone),
				Map.entry(Blocks.PACKED_ICE, nukestone), Map.entry(Blocks.BLUE_ICE, nukestone),
				Map.entry(Blocks.SAND, nukedirt), Map.entry(Blocks.RED_SAND, nukedirt),
				Map.entry(Blocks.GRAVEL, nukedirt), Map.entry(Blocks.DIRT, nukedirt),
				Map.entry(Blocks.COARSE_DIRT, nukedirt), Map.entry(Blocks.ROOTED_DIRT, nukedirt),
				Map.entry(Blocks.MYCELIUM, nukedirt), Map.entry(Blocks.PODZOL, nukedirt),
				Map.entry(Blocks.TUFF, nukedirt), Map.entry(Blocks.CALCITE, nukedirt),
				Map.entry(Blocks.GRANITE, nukedirt), Map.entry(Blocks.DIORITE, nukedirt),
				Map.entry(Blocks.ANDESITE, nukedirt),
				Map.entry(Blocks.DEEPSLATE, HwarfareModBlocks.NUKEDEEPSLATE.get().defaultBlockState()));
		// Chunk bounds use >> 4, which floors for negatives. With centre x = 0 it gives -300 >> 4
		// = -19 to 300 >> 4 = 18, so 38 chunks per axis and 1444 chunks in all.
		for (int cx = (center.getX() - FALLOUT_RADIUS) >> 4; cx <= (center.getX() + FALLOUT_RADIUS) >> 4; cx++)
			for (int cz = (center.getZ() - FALLOUT_RADIUS) >> 4; cz <= (center.getZ() + FALLOUT_RADIUS) >> 4; cz++)
				chunks.add(new ChunkPos(cx, cz));
		ChunkPos centerChunk = new ChunkPos(center);
		// Nearest chunks are processed first.
		chunks.sort(Comparator.comparingInt(chunk -> chunk.distanceSquared(centerChunk)));
	}

	/** Schedules the aftermath to start after {@link #FALLOUT_DELAY_TICKS} ticks. */
	static void schedule(ServerLevel level, BlockPos center) {
		FatmanFallout fallout = new FatmanFallout(level, center);
		HwarfareMod.queueServerWork(FALLOUT_DELAY_TICKS, fallout::applyBatch);
	}

	/**
	 * Applies one batch and reschedules itself a tick later until done. Does nothing once the server
	 * that owns the level is no longer the current one.
	 */
	private void applyBatch() {
		// Queued work survives a world being closed, so batches from an earlier server stop here
		// instead of touching its level.
		if (ServerLifecycleHooks.getCurrentServer() != level.getServer())
			return;
		List<ChunkAccess> changed = new ArrayList<>(CHUNKS_PER_TICK);
		// nextChunk advances in the loop header, and end is capped at the list size, so the last
		// batch may be smaller. At 4 per tick, 1444 chunks take 361 ticks.
		for (int end = Math.min(nextChunk + CHUNKS_PER_TICK, chunks.size()); nextChunk < end; nextChunk++) {
			ChunkPos pos = chunks.get(nextChunk);
			// Loads the chunk if it is not already loaded.
			LevelChunk chunk = level.getChunk(pos.x, pos.z);
			applyToChunk(chunk);
			// Biome writes go straight into the section container, so the chunk is marked for
			// saving explicitly.
			chunk.setUnsaved(true);
			changed.add(chunk);
		}
		// Sends the repainted biomes to the clients watching these chunks.
		level.getChunkSource().chunkMap.resendBiomesForChunks(changed);
		// Reschedules only while chunks remain, so the work ends once the last batch is done.
		if (nextChunk < chunks.size())
			HwarfareMod.queueServerWork(1, this::applyBatch);
	}

	/** Paints the biome of the chunk's covered columns, removes trees and scorches ground where in range. */
	private void applyToChunk(LevelChunk chunk) {
		ChunkPos pos = chunk.getPos();
		int minX = pos.getMinBlockX();
		int minZ = pos.getMinBlockZ();
		// Local column bounds of the chunk that lie inside the fallout square.
		int lx1 = Math.max(0, center.getX() - FALLOUT_RADIUS - minX);
		int lx2 = Math.min(15, center.getX() + FALLOUT_RADIUS - minX);
		int lz1 = Math.max(0, center.getZ() - FALLOUT_RADIUS - minZ);
		int lz2 = Math.min(15, center.getZ() + FALLOUT_RADIUS - minZ);
		// Coarse test for whether the chunk overlaps the scorch square at all. Per-column
		// membership is checked again further down.
		boolean scorchChunk = minX + 15 >= center.getX() - SCORCHED_GROUND_RADIUS && minX <= center.getX() + SCORCHED_GROUND_RADIUS
				&& minZ + 15 >= center.getZ() - SCORCHED_GROUND_RADIUS && minZ <= center.getZ() + SCORCHED_GROUND_RADIUS;
		BlockPos.MutableBlockPos scratch = new BlockPos.MutableBlockPos();
		LevelChunkSection[] sections = chunk.getSections();
		for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
			LevelChunkSection section = sections[sectionIndex];
			paintBiome(section, lx1, lx2, lz1, lz2);
			// Skip sections whose palette holds nothing to replace.
			if (!section.maybeHas(state -> TREES.contains(state.getBlock()) || scorchChunk && scorchedGround.containsKey(state.getBlock())))
				continue;
			// Example: with a minimum build height of -64, section 0 covers y -64 to -49.
			int sectionBottomY = level.getMinBuildHeight() + sectionIndex * 16;
			for (int x = lx1; x <= lx2; x++) {
				for (int z = lz1; z <= lz2; z++) {
					int bx = minX + x;
					int bz = minZ + z;
					boolean scorch = scorchChunk && Math.abs(bx - center.getX()) <= SCORCHED_GROUND_RADIUS
							&& Math.abs(bz - center.getZ()) <= SCORCHED_GROUND_RADIUS;
					for (int y = 0; y < 16; y++) {
						Block block = section.getBlockState(x, y, z).getBlock();
						// Sections and y are walked bottom-up, so a tree block's lower neighbour
						// has already become fire or air. Neither is solid, so only the lowest
						// block of a trunk can turn into fire.
						if (TREES.contains(block)) {
							// Trees become fire where they stand on solid ground, otherwise air.
							scratch.set(bx, sectionBottomY + y, bz);
							BlockPos below = scratch.below();
							BlockState replacement = level.getBlockState(below).isSolidRender(level, below)
									? Blocks.FIRE.defaultBlockState() : Blocks.AIR.defaultBlockState();
							level.setBlock(scratch, replacement, Block.UPDATE_ALL);
						} else if (scorch) {
							BlockState replacement = scorchedGround.get(block);
							if (replacement != null) {
								scratch.set(bx, sectionBottomY + y, bz);
								level.setBlock(scratch, replacement, Block.UPDATE_ALL);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the fallout biome on every 4x4x4 biome cell of the section that overlaps the given local
	 * column bounds.
	 */
	private void paintBiome(LevelChunkSection section, int lx1, int lx2, int lz1, int lz2) {
		// The section's container is written in place through this cast.
		PalettedContainer<Holder<Biome>> biomes = (PalettedContainer<Holder<Biome>>) section.getBiomes();
		// Any 4x4 biome cell that touches the bounds is painted whole. For example, lx1 = 5 paints
		// cell 1, which covers local columns 4 to 7, so the painted edge can reach up to 3 blocks
		// past the radius.
		for (int qx = QuartPos.fromBlock(lx1); qx <= QuartPos.fromBlock(lx2); qx++)
			for (int qz = QuartPos.fromBlock(lz1); qz <= QuartPos.fromBlock(lz2); qz++)
				for (int qy = 0; qy < 4; qy++)
					biomes.set(qx, qy, qz, biome);
	}
}
