// Stand-in for JEI's IGuiHandlerRegistration (not the real interface): where plugins add screen click areas.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    void addRecipeClickArea(Class<? extends AbstractContainerScreen<?>> screenClass, int x, int y, int width, int height, RecipeType<?>... recipeTypes);
}
