/*
 * Sets out how JEI shows a RunicForgeRecipe on a blank 160 by 88 panel. It has two grids of ten
 * input slots, top and bottom, and one output slot at 131,35 that cycles through every stack in
 * the recipe's output pool. An arrow at 101,35 is drawn static first and then animated over it.
 * Hovering over that arrow gives a tooltip with each output's weighted chance, the cooking time in
 * seconds and the experience. The drawables are built once in the constructor and used for every
 * recipe the category shows.
 */
package me.frank.innovation_economy.client.jei;

import java.util.ArrayList;
import java.util.List;

import me.frank.innovation_economy.ModBlocks;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class RunicHearthCategory implements IRecipeCategory<RunicForgeRecipe> {
    /**
     * The plugin passes this same type when it registers recipes, the catalyst and the screen
     * click area, so all of them end up in this category.
     */
    public static final RecipeType<RunicForgeRecipe> TYPE = RecipeType.create("innovation_economy", "runic_hearth", RunicForgeRecipe.class);
    private static final ResourceLocation TEXTURE = new ResourceLocation("innovation_economy", "textures/gui/runic_hearth_gui.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;
    private final IDrawable slotDrawable;

    public RunicHearthCategory(IGuiHelper helper) {
        this.background = helper.createBlankDrawable(160, 88);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.RUNIC_HEARTH.get()));
        // The 18 by 18 frame comes from texture offset 7,17. Slots draw it at -1,-1, so the frame
        // sits around the 16 pixel item.
        this.slotDrawable = helper.createDrawable(TEXTURE, 7, 17, 18, 18);

        // The arrow region is at 64,199 and is revealed from the left over a cycle of 200 ticks.
        this.arrow = helper.drawableBuilder(TEXTURE, 64, 199, 24, 17)
                .buildAnimated(200, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<RunicForgeRecipe> getRecipeType() { return TYPE; }

    @Override
    public Component getTitle() { return Component.m_237115_("jei.innovation_economy.category.runic_hearth"); }

    @Override
    public IDrawable getBackground() { return this.background; }

    @Override
    public IDrawable getIcon() { return this.icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RunicForgeRecipe recipe, IFocusGroup focuses) {
        // The top grid holds ingredient indices 0 to 9 at x = 5 + col*18 and y = 5 + row*18. For
        // example, index 7 is row 1, col 2, placed at 41,23. All ten slots are always added so the
        // layout never changes, and slots past the ingredient count show only their frame.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 5; col++) {
                int index = col + row * 5;
                var slot = builder.addSlot(RecipeIngredientRole.INPUT, 5 + col * 18, 5 + row * 18)
                        .setBackground(slotDrawable, -1, -1);
                if (index < recipe.m_7527_().size()) {
                    slot.addIngredients(recipe.m_7527_().get(index));
                }
            }
        }

        // The bottom grid takes indices 10 to 19 and starts at y 47. For example, index 13 is row
        // 0, col 3, placed at 59,47. Ingredients past index 19 have no slot.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 5; col++) {
                int index = col + row * 5;
                int totalIndex = 10 + index;
                var slot = builder.addSlot(RecipeIngredientRole.INPUT, 5 + col * 18, 47 + row * 18)
                        .setBackground(slotDrawable, -1, -1);
                if (totalIndex < recipe.m_7527_().size()) {
                    slot.addIngredients(recipe.m_7527_().get(totalIndex));
                }
            }
        }

        // The output slot lists every pool stack without its weight. The weights appear only in
        // the arrow tooltip.
        List<ItemStack> outputStacks = recipe.getOutputPool().stream()
                .map(RunicForgeRecipe.DropEntry::stack)
                .toList();

        builder.addSlot(RecipeIngredientRole.OUTPUT, 131, 35)
                .setBackground(slotDrawable, -1, -1)
                .addItemStacks(outputStacks);
    }

    @Override
    public void draw(RunicForgeRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        // Texture region 88,199, also 24 by 17, is drawn at the arrow's position first so the
        // animated arrow fills in over it.
        graphics.m_280218_(TEXTURE, 101, 35, 88, 199, 24, 17);
        this.arrow.draw(graphics, 101, 35);
    }

    @Override
    public List<Component> getTooltipStrings(RunicForgeRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        List<Component> tooltipLines = new ArrayList<>();

        // The bounds cover the 24x17 arrow at 101,35.
        if (mouseX >= 101 && mouseX < 125 && mouseY >= 35 && mouseY < 52) {
            // Each chance is weight*100/totalWeight. For example, weights 3 and 1 give 75.0% and
            // 25.0%. A total of zero would make that division NaN, so percent is set to 0 instead.
            int totalWeight = recipe.getOutputPool().stream().mapToInt(RunicForgeRecipe.DropEntry::weight).sum();

            Component headerComponent = Component.m_237115_("gui.innovation_economy.runic_hearth.tooltip.output");

            // Pad following lines so item names line up under the first one
            int headerWidth = Minecraft.m_91087_().f_91062_.m_92852_(headerComponent);
            int spaceWidth = Minecraft.m_91087_().f_91062_.m_92895_(" ");
            // The pad is the header width divided by one space's width, rounded. For example, a 60
            // pixel header with 4 pixel spaces gives 15 spaces.
            int neededSpaces = Math.round((float) headerWidth / spaceWidth);
            String paddingSpaces = " ".repeat(neededSpaces);

            boolean isFirst = true;

            for (RunicForgeRecipe.DropEntry entry: recipe.getOutputPool()) {
                double percent = totalWeight > 0 ? (entry.weight() * 100.0 / totalWeight) : 0;

                Component itemName = entry.stack().m_41786_();

                // The format gives a leading space and one decimal, for example " 75.0%".
                Component percentText = Component.m_237113_(String.format(" %.1f%%", percent)).m_130940_(ChatFormatting.YELLOW);

                MutableComponent line = Component.m_237119_();

                // Only the first entry carries the header and the rest get the padding instead. An
                // empty pool adds no lines at all, not even the header.
                if (isFirst) {
                    line.m_7220_(headerComponent);
                    isFirst = false;
                } else {
                    line.m_7220_(Component.m_237113_(paddingSpaces));
                }

                line.m_7220_(itemName.m_6881_().m_130940_(ChatFormatting.GREEN)).m_7220_(percentText);

                tooltipLines.add(line);
            }

            // Cooking time is divided by 20 ticks per second, so 200 ticks shows as "10.0s".
            double seconds = recipe.getCookingTime() / 20.0;
            tooltipLines.add(Component.m_237115_("gui.innovation_economy.runic_hearth.tooltip.time")
                    .m_7220_(Component.m_237113_(String.format("%.1fs", seconds)).m_130940_(ChatFormatting.YELLOW)));

            float exp = recipe.getExperience();
            // The experience is printed with String.valueOf, so 0.5 shows as "0.5".
            tooltipLines.add(Component.m_237115_("gui.innovation_economy.runic_hearth.tooltip.experience")
                    .m_7220_(Component.m_237113_(String.valueOf(exp)).m_130940_(ChatFormatting.AQUA)));
        }
        // When the mouse is outside the arrow, the list comes back empty and no tooltip is shown.
        return tooltipLines;
    }
}
