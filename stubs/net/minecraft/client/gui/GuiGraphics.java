// Stand-in for Minecraft's GuiGraphics (not the real class): records the text and item stacks drawn, at their screen positions; tooltips, textures and fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** A string drawn at (x, y) on the screen, with its colour. */
    public record DrawnText(String text, int x, int y, int color) {}

    /** An item stack drawn at (x, y) on the screen. */
    public record DrawnItem(ItemStack stack, int x, int y) {}

    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public List<DrawnText> getTexts() { return texts; }

    public List<DrawnItem> getItems() { return items; }

    /** All drawn strings, in drawing order. */
    public List<String> getStrings() {
        List<String> out = new ArrayList<>();
        for (DrawnText t : texts) out.add(t.text());
        return out;
    }

    private int text(Font font, String text, int x, int y, int color) {
        texts.add(new DrawnText(text, pose.screenX(x), pose.screenY(y), color));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text(font, text, x, y, color);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return text(font, text, x, y, color);
    }

    /** Centred on x. */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        text(font, s, x - font.m_92895_(s) / 2, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) items.add(new DrawnItem(stack, pose.screenX(x), pose.screenY(y)));
    }

    public void m_280203_(ItemStack stack, int x, int y) { m_280480_(stack, x, y); }

    /** The count label drawn over a stack of more than one. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41613_() > 1) m_280302_(font, stack, x, y, String.valueOf(stack.m_41613_()));
    }

    public void m_280302_(Font font, ItemStack stack, int x, int y, String countText) {
        if (!stack.m_41619_() && countText != null) text(font, countText, x + 17 - font.m_92895_(countText), y + 9, 0xFFFFFF);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}

    public void m_280637_(int x, int y, int width, int height, int color) {}
}
