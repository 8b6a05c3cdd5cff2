// Stand-in for Minecraft's Component (not the real interface): text made of contents, a style and appended parts.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    Style m_7383_();

    List<Component> m_7360_();

    /** The plain text: this part's text (lang keys translated, arguments filled), then the appended parts'. */
    default String getString() {
        StringBuilder b = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_()) b.append(sibling.getString());
        return b.toString();
    }

    /** A mutable copy with the same contents, style and appended parts. */
    default MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(m_214077_()).m_6270_(m_7383_());
        for (Component sibling : m_7360_()) copy.m_7220_(sibling);
        return copy;
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key, new Object[0])); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
}
