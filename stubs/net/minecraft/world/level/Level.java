// Stand-in for Minecraft's Level (not the real class): a world holding blocks, block entities, entities, time and a side flag.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ =
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "the_nether"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // ---- time ----
    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** Sets the game time (ticks since the world began). */
    public void setGameTime(long time) {
        this.gameTime = time;
    }

    /** Sets the day time, as /time set does. */
    public void setDayTime(long time) {
        this.dayTime = time;
    }

    // ---- server side links; the client level answers from its own connection ----
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public RegistryAccess m_9598_() {
        MinecraftServer server = m_7654_();
        return server == null ? null : server.m_206579_();
    }

    public RecipeManager m_7465_() {
        MinecraftServer server = m_7654_();
        return server == null ? null : server.m_129894_();
    }

    public Scoreboard m_6188_() {
        return scoreboard;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) players.add(p);
        return players;
    }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** Places a state; a changed block runs the old block's m_6810_ and gets its block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        // m_6810_ runs on both sides here, while the game runs it only on the server; the new
        // state's onPlace is never called, the flags are ignored and no neighbour is told of the
        // change.
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || old.m_60734_() != state.m_60734_()) {
                be = entityBlock.m_142194_(pos, state);
                if (be != null) m_151523_(be);
            } else {
                be.m_155250_(state);
            }
        }
        return true;
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    /**
     * These three do nothing here; in the game they update the neighbouring blocks, send the
     * change to clients and notify game event listeners.
     */
    public void m_46717_(BlockPos pos, Block block) {
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {
    }

    // ---- entities ----
    /** Adds the entity; it is in the level (so the client knows its id) while EntityJoinLevelEvent runs, and leaves again when a listener cancels. */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return true;
        entities.remove(entity);
        return false;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    /** Every entity in this level (players included when they were added). */
    public List<Entity> getEntities() {
        return entities;
    }

    public void m_7605_(Entity entity, byte event) {
    }

    // ---- sounds and particles: nothing to play ----
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    // ---- one tick of this level ----
    /** Advances time, runs block entity tickers, ticks entities and lets blocks feel who stands on them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickLevel() {
        gameTime++;
        // Day time moves on every tick here, while the game advances it only when the
        // doDaylightCycle rule is on.
        dayTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.m_58901_() || blockEntities.get(be.m_58899_()) != be) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, be.m_58903_());
                if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_()) continue;
            e.m_8119_();
            if (e.m_213877_()) continue;
            BlockPos below = new BlockPos((int) Math.floor(e.m_20185_()), (int) Math.floor(e.m_20186_() - 0.2), (int) Math.floor(e.m_20189_()));
            BlockState state = m_8055_(below);
            // m_141947_ runs each tick for whatever non-air block lies 0.2 below the feet, with no
            // check that the entity is on the ground, which the game makes before calling it
            // during movement.
            if (!state.m_60795_()) state.m_60734_().m_141947_(this, below, state, e);
        }
        entities.removeIf(Entity::m_213877_);
    }
}
