// Stand-in for Minecraft's StringTag (not the real class): a string NBT value.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;
    private StringTag(String v) { this.value = v; }
    public static StringTag m_129297_(String v) { return new StringTag(v); }

    public byte m_7060_() { return TAG_STRING; }
    public Tag m_6426_() { return this; }
    public String m_7916_() { return value; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return quote(value); }

    /**
     * This always uses double quotes, while the game uses single quotes when the first quote in
     * the text is a double one.
     */
    static String quote(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
