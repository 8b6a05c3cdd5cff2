// Stand-in for JEI's IRecipeSlotsView (not the real interface): the laid-out slots of a shown recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
