// Stand-in for JEI's RecipeIngredientRole (not the real enum): whether a slot is an input or an output.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
