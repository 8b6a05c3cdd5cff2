// Stand-in for Minecraft's NumericTag (not the real class): a number of one NBT number type (byte..double).
package net.minecraft.nbt;

import java.util.Objects;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    public NumericTag(byte id, Number value) { this.id = id; this.value = value; }

    public byte m_7060_() { return id; }
    public Tag m_6426_() { return this; }
    /**
     * Number.intValue truncates a float or double toward zero, so -2.5 gives -2 here, while the
     * game's float and double tags floor it to -3.
     */
    public int m_7047_() { return value.intValue(); }
    public long m_7046_() { return value.longValue(); }
    public float m_7057_() { return value.floatValue(); }
    public double m_7061_() { return value.doubleValue(); }
    public byte m_7063_() { return value.byteValue(); }
    public short m_7053_() { return value.shortValue(); }

    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return Objects.hash(id, value); }
    @Override public String toString() {
        return switch (id) { case TAG_BYTE -> value + "b"; case TAG_SHORT -> value + "s"; case TAG_LONG -> value + "L";
            case TAG_FLOAT -> value + "f"; case TAG_DOUBLE -> value + "d"; default -> String.valueOf(value); };
    }
}
