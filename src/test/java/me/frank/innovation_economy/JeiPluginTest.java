/*
 * Loads the JEI plugin into a recording registration host and checks what it registers for the
 * Runic Hearth: the category title, the recipe list, one catalyst and one click area on
 * RunicHearthScreen. It then lays out a shipped recipe to check its slots, and reads the category
 * tooltip for a weighted recipe at two mouse positions.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.client.RunicHearthScreen;
import me.frank.innovation_economy.client.jei.InnovationEconomyJeiPlugin;
import me.frank.innovation_economy.client.jei.RunicHearthCategory;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.host.JeiRegistrations;
import mezz.jei.host.RecordingLayoutBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class JeiPluginTest {
    @Test
    void registersTheHearthAndLaysOutItsRecipes() {
        TestWorld.start();
        JeiRegistrations jei = new JeiRegistrations();
        jei.loadPlugin(InnovationEconomyJeiPlugin.class);

        IRecipeCategory<RunicForgeRecipe> category = jei.getCategory(RunicHearthCategory.TYPE);
        assertEquals("Runic Hearth", category.getTitle().getString());
        List<RunicForgeRecipe> recipes = jei.getRecipes(RunicHearthCategory.TYPE);
        // The registered recipes must equal, in order, the recipes the running client game lists
        // for RunicForgeRecipe.Type.INSTANCE.
        assertEquals(Minecraft.m_91087_().m_91403_().m_105141_().m_44013_(RunicForgeRecipe.Type.INSTANCE), recipes);
        List<ItemStack> catalysts = jei.getCatalysts(RunicHearthCategory.TYPE);
        assertEquals(1, catalysts.size());
        assertEquals(ModBlocks.RUNIC_HEARTH.get().m_5456_(), catalysts.get(0).m_41720_());
        // The click area starts at 104, 52 on RunicHearthScreen, spans 24 by 17 and opens only
        // this category.
        assertEquals(List.of(new JeiRegistrations.ClickArea(RunicHearthScreen.class, 104, 52, 24, 17, List.of(RunicHearthCategory.TYPE))),
                jei.getClickAreas());

        RunicForgeRecipe shipped = recipes.stream()
                .filter(r -> r.m_6423_().equals(new ResourceLocation("innovation_economy", "iron_sword_2star"))).findFirst().orElseThrow();
        RecordingLayoutBuilder layout = RecordingLayoutBuilder.layOut(category, shipped);
        List<RecordingLayoutBuilder.Slot> inputs = layout.getSlots(RecipeIngredientRole.INPUT);
        // iron_sword_2star has 20 input slots, and slot i must show exactly ingredient i, so the
        // layout keeps the recipe's order.
        assertEquals(20, inputs.size());
        for (int i = 0; i < 20; i++) assertEquals(List.of(shipped.m_7527_().get(i)), inputs.get(i).getIngredients());
        List<RecordingLayoutBuilder.Slot> outputs = layout.getSlots(RecipeIngredientRole.OUTPUT);
        assertEquals(1, outputs.size());
        assertEquals(List.of(ModItems.UPGRADED_GEAR.get("iron_sword_2star").get()),
                outputs.get(0).getItemStacks().stream().map(ItemStack::m_41720_).toList());

        // Removing the diamond output from WEIGHTED leaves two outputs, shown as a 75.0% line and
        // a 25.0% line.
        RunicForgeRecipe weighted = RunicForgeRecipeTest.read(RunicForgeRecipeTest.WEIGHTED.replace(", {\"item\": \"minecraft:diamond\", \"count\": 2}", ""));
        // At mouse x 110 the tooltip has four lines, and only the first three are checked; at x 90
        // it is empty, so what appears depends on where the mouse is.
        List<String> tooltip = category.getTooltipStrings(weighted, layout, 110, 40).stream().map(Component::getString).toList();
        assertEquals(4, tooltip.size());
        assertTrue(tooltip.get(0).startsWith("Output: ") && tooltip.get(0).endsWith(" 75.0%"), tooltip.get(0));
        assertTrue(tooltip.get(1).endsWith(" 25.0%"), tooltip.get(1));
        assertEquals("Time: 2.0s", tooltip.get(2));
        assertTrue(category.getTooltipStrings(weighted, layout, 90, 40).isEmpty());
    }
}
