/*
 * Sets off a delayed nuclear blast. Sixty ticks after the call, one queued task explodes at the
 * point and plays the blast sound. Then, only on a server level, it repaints biome cells within 60
 * blocks, adds a loading ticket around the centre chunk, pushes fresh copies of nearby chunks to
 * every player, scorches the ground and clears trees. The steps run in that order inside the same
 * task, so the chunk resend happens before both block passes, and the tree pass sees ground that
 * is already replaced.
 */
package net.mcreator.hwarfare.procedures;

import net.mcreator.hwarfare.HwarfareMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundForgetLevelChunkPacket;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;

public class NucleargrendeboomProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// The whole blast and its aftermath run 60 ticks after the trigger.
		HwarfareMod.queueServerWork(60, () -> {
			// Power 100, TNT interaction and no source entity; only the server side explodes.
			if (world instanceof Level _level) {
				if (!_level.isClientSide())
					_level.explode(null, x, y, z, 100, Level.ExplosionInteraction.TNT);
			}
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("hwarfare:explosion")), SoundSource.NEUTRAL, 1, 1);
				} else {
					// On a client level the sound is only played locally, with no distance delay.
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("hwarfare:explosion")), SoundSource.NEUTRAL, 1, 1, false);
				}
			}
			// Paints the "nukearea" biome around the blast in 4-block steps, one biome cell at a time.
			final int biomeRadius = 60;
			// Looked up before any level check. It throws if the biome is not registered, which
			// skips every later step.
			final Holder<Biome> nukearea = world.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("hwarfare", "nukearea")));
			if (world instanceof ServerLevel _level) {
				// Offsets step by 4, the width of one biome cell: 31 values from -60 to 60, giving
				// 31 by 31 cell columns per height.
				for (int ox = -biomeRadius; ox <= biomeRadius; ox += 4) {
					for (int oz = -biomeRadius; oz <= biomeRadius; oz += 4) {
						// Walks each 4-block layer of the build height. (oy & 15) >> 2 picks the
						// cell layer inside the section; for example, oy = -60 gives 4 >> 2 = 1.
						for (int oy = _level.getMinBuildHeight(); oy < _level.getMaxBuildHeight(); oy += 4) {
							int _fx = (int) x + ox;
							int _fz = (int) z + oz;
							// Loads or generates the chunk if needed. For example, _fx = -3 lies
							// in chunk -3 >> 4 = -1, at local cell (-3 & 15) >> 2 = 13 >> 2 = 3.
							LevelChunk _chunk = _level.getChunkSource().getChunk(_fx >> 4, _fz >> 4, true);
							if (_chunk != null) {
								LevelChunkSection _section = _chunk.getSection(_level.getSectionIndex(oy));
								if (_section != null) {
									((PalettedContainer<Holder<Biome>>) _section.getBiomes()).set((_fx & 15) >> 2, (oy & 15) >> 2, (_fz & 15) >> 2,
											nukearea);
									_chunk.setUnsaved(true);
								}
							}
						}
					}
				}
				// Keeps the chunks around the blast loaded.
				ChunkPos _center = new ChunkPos((int) x >> 4, (int) z >> 4);
				// Region ticket of level (60 >> 4) + 1 = 4, keyed by the centre chunk position.
				_level.getChunkSource().chunkMap.getDistanceManager().addRegionTicket(TicketType.UNKNOWN, _center, (biomeRadius >> 4) + 1, _center);
			}
			// Resends the surrounding chunks to every player so clients pick up the new biome.
			if (world instanceof ServerLevel _level) {
				int resendRadius = 60;
				_level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("hwarfare", "nukearea")));
				// 60 >> 4 = 3, so each player is sent a 7 by 7 square of 49 chunks around the
				// blast chunk.
				int chunkRadius = resendRadius >> 4;
				for (ServerPlayer player : _level.players()) {
					for (int cx = ((int) x >> 4) - chunkRadius; cx <= ((int) x >> 4) + chunkRadius; cx++) {
						for (int cz = ((int) z >> 4) - chunkRadius; cz <= ((int) z >> 4) + chunkRadius; cz++) {
							LevelChunk chunk = _level.getChunk(cx, cz);
							// Sending the forget packet first makes the client drop its cached
							// copy before the full chunk, with light data, arrives carrying the
							// new biomes.
							player.connection.send(new ClientboundForgetLevelChunkPacket(new ChunkPos(cx, cz)));
							player.connection.send(new ClientboundLevelChunkWithLightPacket(chunk, _level.getLightEngine(), null, null));
						}
					}
				}
			}
			// Replaces natural ground with its irradiated counterpart.
			final int radius = 60;
			if (world instanceof ServerLevel _level) {
				Block nukestone = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("hwarfare", "nukestone"));
				Block nukedirt = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("hwarfare", "nukedirt"));
				Block nukedeepslate = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("hwarfare", "nukedeepslate"));
				{
					for (int xnt = -radius; xnt <= radius; xnt++) {
						for (int znt = -radius; znt <= radius; znt++) {
							final int _nx = (int) x + xnt;
							final int _nz = (int) z + znt;
							// The upper bound is inclusive. With build limits -64 and 320, each of
							// the 121 by 121 = 14641 columns reads 385 block states.
							for (int _yn = _level.getMinBuildHeight(); _yn <= _level.getMaxBuildHeight(); _yn++) {
								BlockPos _bp = new BlockPos(_nx, _yn, _nz);
								Block _b = _level.getBlockState(_bp).getBlock();
								// Each block maps to at most one replacement; any block not listed
								// is left unchanged.
								if (_b == Blocks.STONE || _b == Blocks.ICE || _b == Blocks.PACKED_ICE || _b == Blocks.BLUE_ICE)
									_level.setBlock(_bp, nukestone.defaultBlockState(), Block.UPDATE_ALL);
								else if (_b == Blocks.SAND || _b == Blocks.RED_SAND || _b == Blocks.GRAVEL || _b == Blocks.DIRT || _b == Blocks.COARSE_DIRT || _b == Blocks.ROOTED_DIRT || _b == Blocks.MYCELIUM || _b == Blocks.PODZOL || _b == Blocks.TUFF || _b == Blocks.CALCITE || _b == Blocks.GRANITE || _b == Blocks.DIORITE
										|| _b == Blocks.ANDESITE)
									_level.setBlock(_bp, nukedirt.defaultBlockState(), Block.UPDATE_ALL);
								else if (_b == Blocks.DEEPSLATE)
									_level.setBlock(_bp, nukedeepslate.defaultBlockState(), Block.UPDATE_ALL);
							}
						}
					}
				}
			}
			// Removes trees, leaving fire where they stood on solid ground.
			if (world instanceof ServerLevel _level) {
				// Runs after the ground pass, so the solid-below check sees the scorched blocks.
				for (int i = -radius; i <= radius; i++) {
					for (int j = -radius; j <= radius; j++) {
						final int _ax = (int) x + i;
						final int _az = (int) z + j;
						for (int _ay = _level.getMinBuildHeight(); _ay <= _level.getMaxBuildHeight(); _ay++) {
							BlockPos _p = new BlockPos(_ax, _ay, _az);
							Block _bt = _level.getBlockState(_p).getBlock();
							if (_bt != Blocks.OAK_LOG && _bt != Blocks.SPRUCE_LOG && _bt != Blocks.BIRCH_LOG && _bt != Blocks.JUNGLE_LOG && _bt != Blocks.ACACIA_LOG && _bt != Blocks.DARK_OAK_LOG && _bt != Blocks.MANGROVE_LOG && _bt != Blocks.CHERRY_LOG
									&& _bt != Blocks.OAK_LEAVES && _bt != Blocks.SPRUCE_LEAVES && _bt != Blocks.BIRCH_LEAVES && _bt != Blocks.JUNGLE_LEAVES && _bt != Blocks.ACACIA_LEAVES && _bt != Blocks.DARK_OAK_LEAVES && _bt != Blocks.MANGROVE_LEAVES && _bt != Blocks.CHERRY_LEAVES)
								continue;
							_level.setBlock(_p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
							BlockPos _below = _p.below();
							// Fire is placed back at the cleared position. Because the scan moves
							// upward, a trunk standing on solid ground at y 64 to 68 leaves fire
							// at 64, while 65 to 68 become air since the fire below them is not
							// solid.
							if (_level.getBlockState(_below).isSolidRender(_level, _below))
								_level.setBlock(_below.above(), Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
						}
					}
				}
			}
		});
	}
}
