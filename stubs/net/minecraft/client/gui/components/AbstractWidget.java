// Stand-in for Minecraft's AbstractWidget (not the real class): a widget with bounds, message, tooltip (drawn while hovered), active/visible/focused/hovered state and click handling.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Tracks hovering at each render and sends a left click on an active, visible widget to onClick;
 * unlike Minecraft's AbstractWidget, a click that is taken plays no button sound here.
 */
public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private boolean hovered;
    private boolean focused;
    private Component message;
    @Nullable
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return f_93618_; }

    public int m_93694_() { return f_93619_; }

    public Component m_6035_() { return message; }

    public void m_93666_(Component message) { this.message = message; }

    public void m_257544_(@Nullable Tooltip tooltip) { this.tooltip = tooltip; }

    @Nullable
    public Tooltip m_278622_() { return tooltip; }

    public boolean m_93696_() { return focused; }

    public void setFocused(boolean focused) { this.focused = focused; }

    /** Whether the pointer was over the widget at the last render. */
    public boolean m_274382_() { return hovered; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(graphics, mouseX, mouseY, partialTick);
        if (hovered && tooltip != null) graphics.m_280557_(Minecraft.m_91087_().f_91062_, tooltip.getMessage(), mouseX, mouseY);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** A left click inside an active, visible widget is taken. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean m_5534_(char codePoint, int modifiers) { return false; }
}
