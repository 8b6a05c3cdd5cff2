// Stand-in for Minecraft's FriendlyByteBuf (not the real class): a netty heap buffer with the game's value codecs.
package net.minecraft.network;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.nio.charset.StandardCharsets;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

/**
 * Writes and reads on its own heap buffer, which starts with a copy of the source's readable bytes;
 * write and read through the same FriendlyByteBuf object.
 */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    // ---- var ints ----
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // ---- strings ----
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String m_130277_() { return m_130136_(32767); }

    /**
     * The game also rejects a byte length over three times the maximum before reading, and it
     * throws DecoderException rather than IllegalStateException.
     */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        String s = toString(readerIndex(), length, StandardCharsets.UTF_8);
        skipBytes(length);
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        return s;
    }

    // ---- enums, positions, ids ----
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }

    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /**
     * The position is written as three ints (12 bytes) here, while the game packs it into one
     * long.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        writeInt(pos.m_123341_());
        writeInt(pos.m_123342_());
        writeInt(pos.m_123343_());
        return this;
    }

    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    // ---- NBT (as SNBT text) and item stacks (with their tag) ----
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        writeBoolean(tag != null);
        if (tag != null) m_130072_(tag.toString(), Integer.MAX_VALUE);
        return this;
    }

    @Nullable
    public CompoundTag m_130260_() {
        if (!readBoolean()) return null;
        try {
            return TagParser.m_129359_(m_130136_(Integer.MAX_VALUE));
        } catch (CommandSyntaxException e) {
            throw new IllegalStateException("Bad NBT in buffer: " + e.getMessage(), e);
        }
    }

    /**
     * The whole saved stack tag is sent here as SNBT, while the game sends the item id, the count
     * and the stack's tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) m_130079_(stack.m_41739_(new CompoundTag()));
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        CompoundTag tag = m_130260_();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }
}
