// Stand-in for Minecraft's BlockEntity (not the real class): per-position data of a block, saved to and loaded from NBT, with capabilities.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> f_58855_;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState f_58856_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.f_58855_ = type;
        this.f_58858_ = pos;
        this.f_58856_ = state;
        gatherCapabilities();
    }

    public BlockEntityType<?> m_58903_() {
        return f_58855_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return f_58856_;
    }

    public void m_155250_(BlockState state) {
        this.f_58856_ = state;
    }

    /** Marks the block entity as changed (so it would be saved). */
    public void m_6596_() {
    }

    /**
     * This goes through the block entity's m_6596_, whose body is empty here, so nothing is
     * flagged for saving; the game's version marks the position changed itself.
     */
    protected static void m_155232_(Level level, BlockPos pos, BlockState state) {
        BlockEntity be = level.m_7702_(pos);
        if (be != null) be.m_6596_();
    }

    public void m_142466_(CompoundTag tag) {
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
    }

    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("ForgeCaps", serializeCaps());
    }

    /** Everything m_183515_ writes, as a save does. */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    public boolean m_58901_() {
        return f_58859_;
    }

    public void m_7651_() {
        this.f_58859_ = true;
        invalidateCaps();
    }
}
