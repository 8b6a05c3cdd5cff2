// Stand-in for Minecraft's Screen (not the real class): a screen with size, font and widgets; clicks go to the widget under the pointer, keys and typed characters to the focused one.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static volatile boolean shiftDown;

    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    @Nullable
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();
    @Nullable
    private AbstractWidget focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Whether shift is held; the host sets it with {@link #setShiftDown}. */
    public static boolean m_96638_() { return shiftDown; }

    public static void setShiftDown(boolean down) { shiftDown = down; }

    /** Opens the screen at a size: its widgets are cleared and its init runs. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> getWidgets() { return Collections.unmodifiableList(children); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : new ArrayList<>(children)) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {}

    public void tick() {}

    @Nullable
    public AbstractWidget m_7222_() { return focused; }

    public void m_7522_(@Nullable AbstractWidget widget) {
        if (focused != null && focused != widget) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    /** The first widget that takes the click gets the focus. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                m_7522_(widget);
                return true;
            }
        }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.isMouseOver(mouseX, mouseY) && widget.m_6050_(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    /** Runs when the client replaces or closes this screen. */
    public void removed() {}

    public boolean m_7043_() { return true; }
}
