// Stand-in for the host (Minecraft): one level of 16x16 chunks from y -64 to 320, its entities,
// sounds, particles and explosions. Each effect is printed as one line.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import standin.Out;
import standin.Resources;

public abstract class Level implements LevelAccessor {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    public final boolean isClientSide;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Holder<Biome> startBiome = registryAccess.registryOrThrow(Registries.BIOME)
            .getHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")));
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public int getMinBuildHeight() {
        return MIN_Y;
    }

    public int getMaxBuildHeight() {
        return MAX_Y;
    }

    public int getSectionIndex(int y) {
        return (y >> 4) - (MIN_Y >> 4);
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        long key = ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
        return chunks.computeIfAbsent(key, k -> new LevelChunk(new ChunkPos(chunkX, chunkZ), (MAX_Y - MIN_Y) >> 4, startBiome));
    }

    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < MIN_Y || pos.getY() >= MAX_Y) {
            return Blocks.AIR.defaultBlockState();
        }
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getSection(getSectionIndex(pos.getY()))
                .getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() >= MAX_Y) {
            return false;
        }
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).getSection(getSectionIndex(pos.getY()))
                .setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
        return true;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        int y = Math.max(MIN_Y, Math.min(MAX_Y - 1, pos.getY()));
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getSection(getSectionIndex(y)).getBiomes()
                .get((pos.getX() & 15) >> 2, (y & 15) >> 2, (pos.getZ() & 15) >> 2);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        Out.print("spawned " + entity.getType() + " " + entity + " at " + entity.position());
        // The event is posted after the entity is added and its outcome is ignored, so a cancelled
        // join still leaves the entity in place and returns true; in NeoForge a cancelled
        // EntityJoinLevelEvent keeps it out.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false));
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity.getId()) != null) {
            Out.print("removed " + entity);
        }
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /**
     * The player to leave out and the side are ignored, so every call prints; in Minecraft a
     * server plays it for all players but that one, and a client only when that one is the local
     * player.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        printSound(x, y, z, sound, volume, pitch);
    }

    /**
     * Prints on either side here, whereas Minecraft's server-side level ignores local sounds.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        printSound(x, y, z, sound, volume, pitch);
    }

    /** A sound must be declared in its namespace's sounds.json, with its .ogg beside it. */
    private void printSound(double x, double y, double z, SoundEvent sound, float volume, float pitch) {
        ResourceLocation id = sound.getLocation();
        var sounds = Resources.json("assets/" + id.getNamespace() + "/sounds.json");
        if (sounds == null || !sounds.has(id.getPath())
                || !Resources.exists("assets/" + id.getNamespace() + "/sounds/" + id.getPath() + ".ogg")) {
            // Minecraft does not throw for an unknown sound; the sound is simply not heard.
            throw new IllegalStateException("sound " + id + " is not in sounds.json or has no .ogg");
        }
        Out.print(String.format("sound %s at (%.2f, %.2f, %.2f) volume %.2f pitch %.2f", id, x, y, z, volume, pitch));
    }

    /** Particles show on the client only. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        if (isClientSide) {
            Out.print(String.format("particle %s at (%.2f, %.2f, %.2f) moving (%.3f, %.3f, %.3f)", particle.name(), x, y, z, dx, dy, dz));
        }
    }

    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, null, null, x, y, z, radius, false, interaction);
    }

    public Explosion explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
                             double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // Fire and the interaction mode are dropped, so no fire is set and no blocks break.
        Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius);
        if (!isClientSide) {
            explosion.explode();
        }
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
