// Stand-in for Minecraft's MutableComponent (not the real class): a component whose style and appended parts can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    public ComponentContents m_214077_() { return contents; }
    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }

    public MutableComponent m_6270_(Style style) { this.style = style; return this; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.m_131140_(format); return this; }
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(contents, style, siblings); }
    /** The plain text, as getString(). */
    @Override public String toString() { return getString(); }
}
