// Stand-in for Minecraft's EditBox (not the real class): a one-line text field with value, filter, responder, max length and hint; typing appends, backspace deletes.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Keeps no cursor or selection, so typing always appends at the end and backspace (259) always
 * removes the last character. Minecraft's EditBox edits at the cursor, replaces a selection and
 * also handles arrow, delete, home, end and copy-paste keys. No border, cursor or highlight is
 * drawn here.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = Objects::nonNull;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;
    private boolean bordered = true;
    private boolean editable = true;
    private boolean canLoseFocus = true;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public String m_94155_() { return value; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            changed();
        }
    }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94151_(@Nullable Consumer<String> responder) { this.responder = responder; }

    public void m_257771_(@Nullable Component hint) { this.hint = hint; }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }

    public void m_94186_(boolean editable) { this.editable = editable; }

    public void m_94190_(boolean canLoseFocus) { this.canLoseFocus = canLoseFocus; }

    public void m_94202_(int color) { this.textColor = color; }

    public boolean m_94213_() { return f_93624_; }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    private boolean canConsumeInput() { return f_93624_ && m_93696_() && editable; }

    /** Appends typed text, cut to the room left, if the filter takes the result. */
    public void insertText(String text) {
        int room = maxLength - value.length();
        if (room <= 0) return;
        String next = value + (text.length() > room ? text.substring(0, room) : text);
        if (filter.test(next)) {
            value = next;
            changed();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        if (keyCode == 259) {
            if (!value.isEmpty()) {
                String next = value.substring(0, value.length() - 1);
                if (filter.test(next)) {
                    value = next;
                    changed();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) return false;
        if (codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        insertText(String.valueOf(codePoint));
        return true;
    }

    /** Focus itself is given by the screen; the box takes a left click inside it, even when not editable. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return f_93624_ && button == 0 && mouseX >= m_252754_() && mouseY >= m_252907_()
                && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
    }

    @Override
    public void setFocused(boolean focused) {
        if (canLoseFocus || focused) super.setFocused(focused);
    }

    /** Shows the value, or the hint while the value is empty and the box is not focused. */
    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!m_94213_()) return;
        int textX = bordered ? m_252754_() + 4 : m_252754_();
        int textY = bordered ? m_252907_() + (f_93619_ - 8) / 2 : m_252907_();
        if (!value.isEmpty()) {
            graphics.m_280056_(font, value, textX, textY, editable ? textColor : 0x707070, true);
        } else if (hint != null && !m_93696_()) {
            graphics.m_280614_(font, hint, textX, textY, textColor, false);
        }
    }
}
