// Stand-in for Minecraft's Style (not the real class): a component's colour and bold/italic/underline/strikethrough/obfuscated flags.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/**
 * This class holds a ChatFormatting colour and plain boolean flags, while the game's Style keeps a
 * TextColor, flags that can be unset and inherited, and click, hover, insertion and font data that
 * applying a format keeps.
 */
public final class Style {
    public static final Style f_131099_ = new Style(null, false, false, false, false, false);

    @Nullable private final ChatFormatting color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private Style(@Nullable ChatFormatting color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** This style with one formatting applied: a colour replaces the colour, a format sets its flag, RESET clears all. */
    public Style m_131140_(ChatFormatting f) {
        return switch (f) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> f_131099_;
            default -> new Style(f, bold, italic, underlined, strikethrough, obfuscated);
        };
    }

    @Nullable public ChatFormatting getColor() { return color; }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.bold == bold && s.italic == italic && s.underlined == underlined
                && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }
    @Override public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
}
