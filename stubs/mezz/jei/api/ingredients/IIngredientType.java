// Stand-in for JEI's IIngredientType (not the real interface): names the class of an ingredient kind.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
