// Stand-in for JEI's recipe layout (not the real one): keeps the slots a category lays out for a recipe.
package mezz.jei.host;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class RecordingLayoutBuilder implements IRecipeLayoutBuilder, IRecipeSlotsView {
    private static final IFocusGroup NO_FOCUS = new IFocusGroup() {};

    private final List<Slot> slots = new ArrayList<>();

    /** Asks the category to lay out the recipe, with nothing in focus, and returns the kept slots. */
    public static <T> RecordingLayoutBuilder layOut(IRecipeCategory<T> category, T recipe) {
        RecordingLayoutBuilder builder = new RecordingLayoutBuilder();
        category.setRecipe(builder, recipe, NO_FOCUS);
        return builder;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y);
        slots.add(slot);
        return slot;
    }

    public List<Slot> getSlots(RecipeIngredientRole role) {
        return slots.stream().filter(s -> s.getRole() == role).toList();
    }

    /** One laid-out slot: its role, position, frame and the ingredients or stacks put in it. */
    public static class Slot implements IRecipeSlotBuilder {
        private final RecipeIngredientRole role;
        private final List<Ingredient> ingredients = new ArrayList<>();
        private final List<ItemStack> itemStacks = new ArrayList<>();

        public Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
        }

        @Override
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) {
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
            itemStacks.addAll(stacks);
            return this;
        }

        public RecipeIngredientRole getRole() { return role; }

        public List<Ingredient> getIngredients() { return ingredients; }

        public List<ItemStack> getItemStacks() { return itemStacks; }
    }
}
