// Stand-in for Minecraft's IntArrayTag (not the real class): an int array NBT value (UUIDs are kept so).
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] value;
    public IntArrayTag(int[] v) { this.value = v; }
    public int[] m_128648_() { return value; }

    public byte m_7060_() { return TAG_INT_ARRAY; }
    public Tag m_6426_() { return new IntArrayTag(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) b.append(i > 0 ? "," : "").append(value[i]);
        return b.append(']').toString();
    }
}
