// Stand-in for Minecraft's Font (not the real class): measures text at a fixed 6 pixels per character, 9 per line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /** Line height. */
    public final int f_92710_ = 9;

    /** Width of a string; formatting codes (section sign and one character) take no room. */
    public int m_92895_(String text) {
        if (text == null) return 0;
        String plain = text.replaceAll("\u00a7.", "");
        return plain.codePointCount(0, plain.length()) * CHAR_WIDTH;
    }

    /** Width of a component's text. */
    public int m_92852_(Component text) { return text == null ? 0 : m_92895_(text.getString()); }
}
