/*
 * Adds the Runic Hearth recipe category to JEI and fills it with every RunicForgeRecipe that the
 * client's RecipeManager returns for RunicForgeRecipe.Type. It also makes the hearth block's item
 * the category's catalyst and puts a click area on RunicHearthScreen. JEI finds the class through
 * @JeiPlugin and calls these hooks itself. Recipes, catalyst and click area all use
 * RunicHearthCategory.TYPE, which links them to the category built in registerCategories.
 */
package me.frank.innovation_economy.client.jei;

import java.util.List;

import me.frank.innovation_economy.ModBlocks;
import me.frank.innovation_economy.client.RunicHearthScreen;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

@JeiPlugin
public class InnovationEconomyJeiPlugin implements IModPlugin {

    /**
     * JEI gets this id from getPluginUid to tell this plugin apart from others.
     */
    public static final ResourceLocation PLUGIN_ID = new ResourceLocation("innovation_economy", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {

        // A new category is built from JEI's gui helper, so its drawables come from that helper.
        registration.addRecipeCategories(
                new RunicHearthCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        Minecraft minecraft = Minecraft.m_91087_();

        // When f_91073_ is null there is no RecipeManager to query, so the method returns early
        // and the category gets no recipes.
        if (minecraft.f_91073_ == null) return;
        RecipeManager recipeManager = minecraft.f_91073_.m_7465_();

        List<RunicForgeRecipe> recipes = recipeManager.m_44013_(RunicForgeRecipe.Type.INSTANCE);

        registration.addRecipes(RunicHearthCategory.TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {

        registration.addRecipeCatalyst(new ItemStack(ModBlocks.RUNIC_HEARTH.get()), RunicHearthCategory.TYPE);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // The click area is 24 by 17 at 104,52, the same size as the arrow the category draws, so
        // clicking there opens the Runic Hearth category.
        registration.addRecipeClickArea(RunicHearthScreen.class, 104, 52, 24, 17, RunicHearthCategory.TYPE);
    }
}
