// Stand-in for JEI's drawables (not the real ones): draws nothing.
package mezz.jei.host;

import javax.annotation.Nullable;

import mezz.jei.api.gui.drawable.IDrawableAnimated;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class InertDrawable implements IDrawableAnimated {
    public InertDrawable(@Nullable ResourceLocation texture, @Nullable Object ingredient, int width, int height) {
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y) {}
}
