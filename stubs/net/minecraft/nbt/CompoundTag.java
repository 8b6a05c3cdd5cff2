// Stand-in for Minecraft's CompoundTag (not the real class): named NBT values with typed get/put/contains.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    public byte m_7060_() { return TAG_COMPOUND; }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    // ---- put ----
    @Nullable public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    public void m_128344_(String key, byte v) { tags.put(key, new NumericTag(TAG_BYTE, v)); }
    public void m_128376_(String key, short v) { tags.put(key, new NumericTag(TAG_SHORT, v)); }
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }
    public void m_128356_(String key, long v) { tags.put(key, new NumericTag(TAG_LONG, v)); }
    public void m_128350_(String key, float v) { tags.put(key, new NumericTag(TAG_FLOAT, v)); }
    public void m_128347_(String key, double v) { tags.put(key, new NumericTag(TAG_DOUBLE, v)); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    // ---- contains ----
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** Contains with a type id; 99 accepts any number. */
    public boolean m_128425_(String key, int type) {
        byte t = m_128435_(key);
        return t == type || (type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE);
    }
    /** The type id stored under a key, 0 when absent. */
    public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? 0 : t.m_7060_(); }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.m_128648_().length == 4; }

    // ---- get ----
    @Nullable public Tag m_128423_(String key) { return tags.get(key); }
    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7063_(); }
    public short m_128448_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7053_(); }
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7047_(); }
    public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7046_(); }
    public float m_128457_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7057_(); }
    public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7061_(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }
    /**
     * A missing value, or one that is not an int array, gives new UUID(0, 0) here, where the game
     * throws instead.
     */
    public UUID m_128342_(String key) {
        int[] a = tags.get(key) instanceof IntArrayTag t ? t.m_128648_() : new int[4];
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
    /** The compound under a key, or a new empty one (not stored). */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** The list under a key if its elements have the given type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }

    // ---- others ----
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128456_() { return tags.isEmpty(); }
    /** Merges another compound into this one (nested compounds merge, other values replace). */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /** SNBT text, e.g. {a:1,b:"x"}. */
    @Override public String toString() {
        // Keys print in insertion order here, while the game's printer sorts them.
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "")
                .append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k)).append(':').append(v));
        return b.append('}').toString();
    }
}
