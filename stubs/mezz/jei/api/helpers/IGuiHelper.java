// Stand-in for JEI's IGuiHelper (not the real interface): makes the drawables a category uses.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

public interface IGuiHelper {
    IDrawable createBlankDrawable(int width, int height);

    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);

    IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height);

    IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height);
}
