// Stand-in for JEI's RecipeType (not the real class): a category's id and its recipe class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike JEI's RecipeType, this stub has no getUid or getRecipeClass.
 */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(namespace, path), recipeClass);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecipeType<?> other && uid.equals(other.uid) && recipeClass == other.recipeClass;
    }

    @Override
    public int hashCode() { return uid.hashCode() * 31 + recipeClass.hashCode(); }

    @Override
    public String toString() { return "RecipeType[" + uid + "]"; }
}
