// Stand-in for JEI's drawables (not the real ones): keeps its texture, ingredient and size, and draws nothing.
package mezz.jei.host;

import javax.annotation.Nullable;

import mezz.jei.api.gui.drawable.IDrawableAnimated;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class InertDrawable implements IDrawableAnimated {
    @Nullable private final ResourceLocation texture;
    @Nullable private final Object ingredient;
    private final int width;
    private final int height;

    public InertDrawable(@Nullable ResourceLocation texture, @Nullable Object ingredient, int width, int height) {
        this.texture = texture;
        this.ingredient = ingredient;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y) {}

    /** The texture it was cut from, or null for a blank or ingredient drawable. */
    @Nullable public ResourceLocation getTexture() { return texture; }

    /** The ingredient it shows, or null. */
    @Nullable public Object getIngredient() { return ingredient; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
