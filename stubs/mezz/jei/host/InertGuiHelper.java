// Stand-in for JEI's gui helper (not the real one): makes inert drawables that keep what they were made from.
package mezz.jei.host;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

public class InertGuiHelper implements IGuiHelper {
    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new InertDrawable(null, null, width, height);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new InertDrawable(null, ingredient, 16, 16);
    }

    @Override
    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        return new InertDrawable(texture, null, width, height);
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) {
        // Unlike JEI, the built drawable draws nothing and ignores u, v, ticksPerCycle, direction
        // and inverted.
        return (ticksPerCycle, startDirection, inverted) -> new InertDrawable(texture, null, width, height);
    }
}
