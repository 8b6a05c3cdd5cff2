// Stand-in for Minecraft's ClientPacketListener (not the real class): the client's connection; holds the recipes the server sent.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener {
    private RecipeManager recipeManager;

    public RecipeManager m_105141_() { return recipeManager; }

    /** The host hands over the server's recipes, as the recipe sync packet does. */
    public void setRecipeManager(RecipeManager recipeManager) { this.recipeManager = recipeManager; }
}
