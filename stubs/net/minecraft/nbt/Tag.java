// Stand-in for Minecraft's Tag (not the real interface): one NBT value with its type id and a copy.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11,
            TAG_ANY_NUMERIC = 99;

    /** The type id (1 byte .. 12 long array). */
    byte m_7060_();

    /** A deep copy. */
    Tag m_6426_();
}
