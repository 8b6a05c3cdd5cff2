// Stand-in for JEI's IDrawable (not the real interface): something drawn at a position (draws nothing here).
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    void draw(GuiGraphics graphics, int x, int y);
}
