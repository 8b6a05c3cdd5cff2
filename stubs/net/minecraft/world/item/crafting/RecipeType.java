// Stand-in for Minecraft's RecipeType (not the real class): the kind a recipe belongs to, by which the recipe manager finds it.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
