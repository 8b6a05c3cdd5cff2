// Stand-in for JEI's plugin loading (not the real one): runs a @JeiPlugin's four register steps and keeps what they register.
package mezz.jei.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike JEI, which runs each register step for every plugin before starting the next step, this
 * stub loads one plugin at a time and runs only four of JEI's steps.
 */
public class JeiRegistrations implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IGuiHandlerRegistration {

    /** A screen area that opens the given categories when clicked. */
    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {}

    private final IGuiHelper guiHelper = new InertGuiHelper();
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();

    /** Constructs a @JeiPlugin class and runs its categories, recipes, catalysts and gui handler steps. */
    public IModPlugin loadPlugin(Class<?> pluginClass) {
        if (!pluginClass.isAnnotationPresent(JeiPlugin.class) || !IModPlugin.class.isAssignableFrom(pluginClass)) {
            throw new IllegalArgumentException(pluginClass + " is not a @JeiPlugin IModPlugin");
        }
        IModPlugin plugin;
        try {
            plugin = (IModPlugin) pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + pluginClass, e);
        }
        // A plugin that throws in a step stops the load here, whereas JEI logs the error and goes
        // on with other plugins.
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        plugin.registerGuiHandlers(this);
        return plugin;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return () -> guiHelper;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, k -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public void addRecipeClickArea(Class<? extends AbstractContainerScreen<?>> screenClass, int x, int y, int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    /** The registered category of this type, or null. */
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> recipeType) {
        for (IRecipeCategory<?> category : categories) {
            if (category.getRecipeType().equals(recipeType)) return (IRecipeCategory<T>) category;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return (List<T>) recipes.getOrDefault(recipeType, List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> recipeType) {
        return catalysts.getOrDefault(recipeType, List.of());
    }

    public List<ClickArea> getClickAreas() { return clickAreas; }
}
