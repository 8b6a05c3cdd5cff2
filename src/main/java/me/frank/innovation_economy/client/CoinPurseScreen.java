/*
 * Screen for the coin purse menu. It draws a centred 176 by 166 background texture and, for each
 * of the first 15 slots that is empty, a faint ghost icon of what belongs there. The 15 slots form
 * three rows of five: row 0 shows the five coins, row 1 the five coin piles and row 2 an emerald.
 * The coin and pile stacks live in static arrays that are filled on the first construction and
 * shared by every later instance.
 */
package me.frank.innovation_economy.client;

import com.mojang.blaze3d.systems.RenderSystem;

import me.frank.innovation_economy.common.inventory.CoinPurseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class CoinPurseScreen extends AbstractContainerScreen<CoinPurseMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("innovation_economy", "textures/gui/coin_purse_gui.png");

    // --- 定义幽灵物品图标 ---
    private static final ItemStack[] COINS = new ItemStack[5];
    private static final ItemStack[] COIN_PILES = new ItemStack[5];
    private static final ItemStack EMERALD = new ItemStack(Items.f_42616_);

    private static boolean itemsInitialized = false;

    public CoinPurseScreen(CoinPurseMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        f_97726_ = 176;
        f_97727_ = 166;
        f_97728_ = 8;

        // The arrays are filled from the Forge item registry at construction rather than at class
        // load, and only once because the flag is static.
        if (!itemsInitialized) {
            String modId = "innovation_economy";
            COINS[0] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "copper_coin")));
            COINS[1] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "iron_coin")));
            COINS[2] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "gold_coin")));
            COINS[3] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "diamond_coin")));
            COINS[4] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "netherite_coin")));

            COIN_PILES[0] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "copper_coin_pile")));
            COIN_PILES[1] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "iron_coin_pile")));
            COIN_PILES[2] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "gold_coin_pile")));
            COIN_PILES[3] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "diamond_coin_pile")));
            COIN_PILES[4] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(modId, "netherite_coin_pile")));

            itemsInitialized = true;
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        // Centres the panel; with 480 in the first field, x = (480 - 176) / 2 = 152.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;

        guiGraphics.m_280163_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_, 256, 256);

        // 渲染幽灵物品
        renderSlotPlaceholders(guiGraphics, x, y);
    }

    private void renderSlotPlaceholders(GuiGraphics guiGraphics, int guiLeft, int guiTop) {
        // Blending must be on for the 0.25 alpha below to make the icons translucent.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.25F);

        // Reads slots 0 to 14 directly, so the menu needs at least 15 slots or the lookup throws.
        for (int i = 0; i < 15; i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            if (!slot.m_6657_()) {
                // Slot 7, for example, is row 1, column 2, so it shows the third coin pile.
                int row = i / 5;
                int col = i % 5;
                ItemStack displayIcon = ItemStack.f_41583_;

                if (row == 0) displayIcon = COINS[col];
                else if (row == 1) displayIcon = COIN_PILES[col];
                else if (row == 2) displayIcon = EMERALD;

                // Rows past 2 keep the empty default, and an empty stack is not drawn.
                if (displayIcon != null && !displayIcon.m_41619_()) {
                    int x = guiLeft + slot.f_40220_;
                    int y = guiTop + slot.f_40221_;
                    guiGraphics.m_280480_(displayIcon, x, y);
                }
            }
        }

        // Colour and blend state are reset so later drawing in the frame is not left at quarter
        // alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The call before super paints under the container contents and the call after super
        // paints over them, so this order sets the layering.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
