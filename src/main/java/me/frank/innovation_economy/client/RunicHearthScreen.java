/*
 * Container screen for RunicHearthMenu that draws a 176x199 background, a progress arrow and the
 * remaining time. It also holds one forge button that sends RunicHearthStartPacket with the menu's
 * block position to the server. Each tick, m_181908_ compares progress, hasRecipe and the active
 * recipe with cached last* fields, and updateButtonStateAndTooltip rebuilds the button's active
 * flag and tooltip only when one of them differs. The tooltip lists output chances, forge time and
 * experience. The button is a ButtonWrapper copy of a built Button, and focus on it is dropped
 * after clicks.
 */
package me.frank.innovation_economy.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.frank.innovation_economy.common.inventory.RunicHearthMenu;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.networking.RunicHearthStartPacket;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class RunicHearthScreen extends AbstractContainerScreen<RunicHearthMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("innovation_economy", "textures/gui/runic_hearth_gui.png");
    private static final Component MAIN_TITLE = Component.m_237115_("gui.innovation_economy.runic_hearth.main_title");

    private static final Component SECOND_TITLE = Component.m_237115_("gui.innovation_economy.runic_hearth.second_title");

    private static final Component BTN_LABEL = Component.m_237115_("gui.innovation_economy.runic_hearth.forge_button");

    private Button forgeButton;
    /**
     * Values cached by the last button update; m_181908_ compares against them to decide whether
     * to rebuild.
     */
    private int lastProgress = -1;
    private boolean lastHasRecipe = false;
    /**
     * Stored only in m_181908_, so the update made from m_7856_ still sees it empty on a freshly
     * opened screen.
     */
    private Optional<RunicForgeRecipe> lastActiveRecipe = Optional.empty();

    public RunicHearthScreen(RunicHearthMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        // Image size matches the texture region drawn in m_7286_; the progress sprite sits at v
        // 199, just below it.
        this.f_97726_ = 176;
        this.f_97727_ = 199;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Corner that centers the image; the button is placed 114, 87 from it.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        Button rawForgeBtn = Button.m_253074_(BTN_LABEL, (b) ->
                        ModMessages.sendToServer(new RunicHearthStartPacket(this.f_97732_.getBlockPos()))
                )
                .m_252987_(x + 114, y + 87, 42, 18)
                .m_253136_();

        // The wrapper copies the built button's bounds, label and tooltip and forwards presses to
        // it.
        this.forgeButton = new ButtonWrapper(rawForgeBtn);

        this.m_142416_(this.forgeButton);
        this.updateButtonStateAndTooltip();
    }

    /**
     * Button rebuilt from another button's bounds and label, forwarding presses to the source; its
     * m_93696_ returns m_274382_ instead of the inherited result.
     */
    private static class ButtonWrapper extends Button {
        public ButtonWrapper(Button source) {
            super(source.m_252754_(), source.m_252907_(), source.m_5711_(),
                    source.m_93694_(), source.m_6035_(), (b) -> source.m_5691_(), f_252438_);

            this.m_257544_(source.m_278622_());
        }

        @Override
        public boolean m_93696_() {
            return this.m_274382_();
        }
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();

        // Fetched once so the comparison and the cache store use the same value.
        Optional<RunicForgeRecipe> currentRecipe = this.f_97732_.getActiveRecipe();

        // Progress and hasRecipe are cached inside updateButtonStateAndTooltip, but the recipe is
        // cached here first because the update reads lastActiveRecipe.
        if (this.f_97732_.getProgress() != lastProgress ||
                this.f_97732_.hasRecipe() != lastHasRecipe ||
                !currentRecipe.equals(lastActiveRecipe)) {

            this.lastActiveRecipe = currentRecipe;
            updateButtonStateAndTooltip();
        }
    }

    private void updateButtonStateAndTooltip() {
        boolean hasRecipeAndSpace = this.f_97732_.hasRecipe();
        boolean isCurrentlyForging = this.f_97732_.getProgress() > 0;
        boolean hasValidRecipeInput = this.lastActiveRecipe.isPresent();

        this.lastProgress = this.f_97732_.getProgress();
        this.lastHasRecipe = hasRecipeAndSpace;

        // Enabled only when hasRecipe is true and progress is 0.
        this.forgeButton.f_93623_ = hasRecipeAndSpace && !isCurrentlyForging;

        // Order matters: a running forge wins, then recipe with space, then a recipe present while
        // hasRecipe is false (output full), else no recipe.
        if (isCurrentlyForging) {
            this.forgeButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.innovation_economy.runic_hearth.active_forging")));
        } else if (hasRecipeAndSpace) {
            this.lastActiveRecipe.ifPresentOrElse(recipe -> {
                List<Component> tooltipLines = new ArrayList<>();
                int totalWeight = recipe.getOutputPool().stream().mapToInt(RunicForgeRecipe.DropEntry::weight).sum();

                Component headerComponent = Component.m_237115_("gui.innovation_economy.runic_hearth.tooltip.output");
                int headerWidth = Minecraft.m_91087_().f_91062_.m_92852_(headerComponent);
                int spaceWidth = Minecraft.m_91087_().f_91062_.m_92895_(" ");
                // Spaces roughly as wide as the header, so later item lines line up under the
                // first; a 60 px header with 4 px spaces gives 15.
                int neededSpaces = Math.round((float) headerWidth / spaceWidth);
                String paddingSpaces = " ".repeat(neededSpaces);

                boolean isFirst = true;

                for (RunicForgeRecipe.DropEntry entry : recipe.getOutputPool()) {
                    // A zero total weight shows 0.0% for every entry instead of dividing by zero;
                    // weights 3 and 1 give 75.0% and 25.0%.
                    double percent = (totalWeight > 0) ? (100.0 * entry.weight() / totalWeight) : 0.0;

                    Component itemName = entry.stack().m_41786_();
                    Component percentText = Component.m_237113_(String.format(" %.1f%%", percent)).m_130940_(ChatFormatting.YELLOW);

                    MutableComponent line = Component.m_237119_();
                    if (isFirst) {
                        line.m_7220_(headerComponent);
                        isFirst = false;
                    } else {
                        line.m_7220_(Component.m_237113_(paddingSpaces));
                    }

                    line.m_7220_(itemName.m_6881_().m_130940_(ChatFormatting.GREEN))
                            .m_7220_(percentText);

                    tooltipLines.add(line);
                }

                // Cooking time is in ticks at 20 per second, so 100 ticks shows "5.0s".
                double seconds = recipe.getCookingTime() / 20.0;
                tooltipLines.add(Component.m_237115_("gui.innovation_economy.runic_hearth.tooltip.time")
                        .m_7220_(Component.m_237113_(String.format("%.1fs", seconds)).m_130940_(ChatFormatting.YELLOW)));

                float exp = recipe.getExperience();
                tooltipLines.add(Component.m_237115_("gui.innovation_economy.runic_hearth.tooltip.experience")
                        .m_7220_(Component.m_237113_(String.valueOf(exp)).m_130940_(ChatFormatting.AQUA)));

                MutableComponent combinedTooltip = Component.m_237119_();
                // Lines are joined with newline text into one component, since the tooltip takes a
                // single component.
                for (int i = 0; i < tooltipLines.size(); i++) {
                    combinedTooltip.m_7220_(tooltipLines.get(i));
                    if (i < tooltipLines.size() - 1) {
                        combinedTooltip.m_7220_(Component.m_237113_("\n"));
                    }
                }
                this.forgeButton.m_257544_(Tooltip.m_257550_(combinedTooltip));
            }, () -> {
                // hasRecipe is true but no recipe has been cached yet, so the tooltip is cleared
                // until the next tick update.
                this.forgeButton.m_257544_(null);
            });
        } else if (hasValidRecipeInput) {
            this.forgeButton.m_257544_(Tooltip.m_257550_(
                    Component.m_237115_("gui.innovation_economy.runic_hearth.output_full").m_130940_(ChatFormatting.RED)
            ));
        } else {
            this.forgeButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.innovation_economy.runic_hearth.no_recipe")));
        }
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        m_280273_(pGuiGraphics);
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        m_280072_(pGuiGraphics, pMouseX, pMouseY);
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        boolean result = super.m_6375_(pMouseX, pMouseY, pButton);

        // Focus is dropped whenever the click left the forge button focused, so it doesn't stay
        // focused between clicks.
        if (this.m_7222_() == this.forgeButton) {
            this.m_7522_(null);
        }

        return result;
    }

    @Override
    protected void m_280003_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
        // Coordinates are relative to the image corner; 4210752 is 0x404040.
        pGuiGraphics.m_280614_(this.f_96547_, MAIN_TITLE, 8, 6, 4210752, false);

        pGuiGraphics.m_280614_(this.f_96547_, SECOND_TITLE, 8, 57, 4210752, false);

        pGuiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, 105, 4210752, false);

        int progress = this.f_97732_.getProgress();
        int maxProgress = this.f_97732_.getTotalTime();

        // Time is shown only when a total is known and a forge is running.
        if (maxProgress > 0) {
            if (progress > 0) {
                // Example: total 400 and progress 100 leave 300 ticks, 15 whole seconds, shown as
                // "00:15"; partial seconds are dropped.
                int remainingTicks = maxProgress - progress;

                int totalSeconds = remainingTicks / 20;
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;

                String formattedTime = String.format("%02d:%02d", minutes, seconds);

                Component timeText = Component.m_237110_("gui.innovation_economy.runic_hearth.remaining_time", formattedTime);

                pGuiGraphics.m_280614_(this.f_96547_, timeText, 110, 24, 0xFFFFFF, true);
            }
        }
    }

    @Override
    protected void m_7286_(GuiGraphics pGuiGraphics, float pPartialTick, int pMouseX, int pMouseY) {

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        pGuiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        int progress = this.f_97732_.getProgress();
        int maxProgress = this.f_97732_.getTotalTime();

        if (maxProgress > 0 && progress > 0) {
            // Arrow width scales into 0 to 24 px, multiplying before dividing; 100 of 400 gives 6
            // px.
            int scaledProgress = progress * 24 / maxProgress;

            // The sprite is read from u 64, v 199 in the texture, 17 px high, just below the 199
            // px background.
            pGuiGraphics.m_280218_(TEXTURE,
                    x + 104, y + 52,
                    64, 199,
                    scaledProgress, 17);
        }
    }
}
