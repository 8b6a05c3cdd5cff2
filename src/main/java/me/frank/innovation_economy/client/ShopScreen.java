/*
 * Client-side shop screen: draws a tabbed grid of configured trades, a price panel and a preview
 * strip for the selected trade, and sends a C2STradePacket when a buy button is clicked. Funds are
 * read on the client each frame: coin and emerald items counted across menu slots from index 1 on,
 * or, when slot 0 holds any stack, the balances from the PLAYER_MONEY capability. The mutable
 * fields selectedTab, selectedTrade, scrollOffs and amountEdit are shared by rendering, click
 * handling and scrolling, so every path reads the same page, selection and quantity. Within one
 * background pass, renderTradeInfo sets the edit box visibility flag before the box is drawn.
 */
package me.frank.innovation_economy.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.ModSounds;
import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.config.TradeConfig;
import me.frank.innovation_economy.common.inventory.ShopMenu;
import me.frank.innovation_economy.common.networking.C2STradePacket;
import me.frank.innovation_economy.common.networking.ModMessages;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ShopScreen extends AbstractContainerScreen<ShopMenu> {
    /**
     * Every blit in this class passes a sheet size of 512 by 256, so all the U/V constants below
     * are pixel offsets into that sheet.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("innovation_economy", "textures/gui/shop_gui.png");

    private static final int COLOR_WHITE = 0xFFFFFF;
    private static final int COLOR_RED = 0xFF5555;
    private static final int COLOR_GREEN = 0x55FF55;
    private static final int COLOR_DARK_GREY = 0x404040;

    // 渲染状态控制
    private float scrollOffs = 0.0F;
    /**
     * Set only when a left press lands on the scrollbar track of a tab that can scroll, and
     * cleared on any mouse release; while it is set, drags move scrollOffs.
     */
    private boolean scrolling = false;
    /**
     * Makes the doorbell play once per screen instance even if the setup override runs again for
     * the same instance.
     */
    private boolean playedOpenSound = false;
    /**
     * Null means no trade is chosen: the info panel, the preview and the edit box are then
     * skipped. It is set by a grid click and cleared when the tab changes.
     */
    private TradeConfig.TradeEntry selectedTrade = null;
    /**
     * Matched against each configured tab's tabIndex rather than its position in the list; tab
     * clicks only set values from 0 to TAB_COUNT - 1.
     */
    private int selectedTab = 0;

    // --- UI Layout Constants ---
    private static final int TAB_COUNT = 5;
    /**
     * Tabs hang off the left edge because TAB_X_POS is negative, and they stack with a 2-pixel
     * gap: the top of tab i is at y + 5 + i * 28, so tab 4 spans 117 to 143.
     */
    private static final int TAB_WIDTH = 30;
    private static final int TAB_HEIGHT = 26;
    /**
     * The selected-tab frame sits at TAB_U and the unselected frame one tab width to its right, at
     * u 42.
     */
    private static final int TAB_U = 12;
    private static final int TAB_V = 167;
    private static final int TAB_X_POS = -27;

    private static final int SCROLLBAR_V = 167;
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_HEIGHT = 27;
    private static final int SCROLLBAR_X_POS = 103;
    private static final int SCROLLBAR_MIN_Y = 18;
    private static final int SCROLLBAR_MAX_Y = 159;
    /**
     * 159 - 18 - 27 = 114 pixels of thumb travel. scrollOffs in 0..1 maps linearly onto this, so
     * an offset of 0.5 puts the thumb top at 18 + 57 = 75.
     */
    private static final int SCROLL_TOTAL_HEIGHT = SCROLLBAR_MAX_Y - SCROLLBAR_MIN_Y - SCROLLBAR_HEIGHT;

    private static final int GRID_X = 10;
    private static final int GRID_Y = 21;
    /**
     * 4 columns by 6 rows gives 24 visible trades, and any tab holding more enables the scrollbar.
     * Slots step 22 pixels but buttons are 20, and the click test uses the 20-pixel size, so the
     * gaps select nothing.
     */
    private static final int COLUMNS = 4;
    private static final int VISIBLE_ROWS = 6;
    private static final int SLOT_SIZE = 22;

    /**
     * Each trade type owns two adjacent 20-pixel frames, normal then selected, starting at BTN_U.
     */
    private static final int BTN_U = 72;
    private static final int BTN_V = 167;
    private static final int BTN_SIZE = 20;

    /**
     * Info rows start at (119, 20) relative to the panel and are 18 pixels apart: the coin row,
     * the emerald row and the amount row.
     */
    private static final int INFO_X = 119;
    private static final int INFO_Y = 20;
    private static final int INFO_LINE_SPACE = 18;
    /**
     * A negative value places the preview strip 20 pixels above the top edge of the panel.
     */
    private static final int PREVIEW_Y = -20;

    private EditBox amountEdit;
    /**
     * The edit box callback and adjustAmount keep the quantity within these bounds.
     * getPurchaseAmount enforces only the lower bound.
     */
    private static final int MIN_AMOUNT = 1;
    private static final int MAX_AMOUNT = 999;

    // 数量加减按钮
    private static final int CUSTOM_BTN_U = 152;
    /**
     * The minus frame is at u 152 and the plus frame directly after it at u 161.
     */
    private static final int CUSTOM_BTN_V = 167;
    private static final int CUSTOM_BTN_W = 9;
    private static final int CUSTOM_BTN_H = 11;

    /**
     * The art switches to the disabled frame when the trade is unaffordable. The X offset puts the
     * button at panel x 239 to 271, inside the 319-pixel width.
     */
    private static final int BUY_BTN_U = 170;
    private static final int BUY_BTN_DISABLED_U = 202;
    private static final int BUY_BTN_V = 167;
    private static final int BUY_BTN_W = 32;
    private static final int BUY_BTN_H = 16;
    private static final int BUY_BTN_X_OFFSET = 120;

    /**
     * Fixes the panel at 319 by 167. These two fields are the size of the background blit, and
     * half the width is the centre used for the preview.
     */
    public ShopScreen(ShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 319;
        this.f_97727_ = 167;
    }

    /**
     * Pricing treats a ratio of 100 as neutral: the percentage label is shown only when the ratio
     * differs from it.
     */
    private int getClientMarketRatio() {
        return ClientMarketData.getCurrentRatio();
    }

    /**
     * Runs after the superclass setup. It builds the quantity box against the current panel
     * origin, registers it as a child and plays the doorbell the first time only.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();

        int x = f_97735_;
        int y = f_97736_;

        // 数量输入框，位于加减按钮之间
        amountEdit = new EditBox(this.f_96547_, x + INFO_X + (BUY_BTN_X_OFFSET - 49), y + INFO_Y + INFO_LINE_SPACE * 2 + 2, 34, 12, Component.m_237113_("1")) {
            // Replaces the widget's own drawing. Only while m_94213_() is true it fills a dark
            // grey box and outlines it, in white when m_93696_() is true and light grey otherwise,
            // then centres the text horizontally and vertically, taking 8 pixels as the glyph
            // height.
            @Override
            public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                if (this.m_94213_()) {
                    int bgColor = 0xFF4B4B4B;
                    int borderColor = this.m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0;
                    guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bgColor);
                    guiGraphics.m_280637_(this.m_252754_() - 1, this.m_252907_() - 1, this.f_93618_ + 2, this.f_93619_ + 2, borderColor);
                    int textX = this.m_252754_() + (this.f_93618_ - ShopScreen.this.f_96547_.m_92895_(this.m_94155_())) / 2;
                    int textY = this.m_252907_() + (this.f_93619_ - 8) / 2;
                    guiGraphics.m_280488_(ShopScreen.this.f_96547_, this.m_94155_(), textX, textY, COLOR_WHITE);
                }
            }
        };

        amountEdit.m_94190_(false);
        amountEdit.m_94182_(false);
        amountEdit.m_94199_(3);
        amountEdit.m_94144_("1");
        // The predicate accepts only digit strings, empty included, so signs and letters never
        // reach the parsers. An empty box is read as quantity 1 elsewhere.
        amountEdit.m_94153_(s -> s.matches("\\d*"));
        // Clamps typed values: "0" or "000" becomes "1" and anything above 999 becomes "999". An
        // empty string is left alone, and the catch covers digit strings too long for an int.
        amountEdit.m_94151_(s -> {
            if (!s.isEmpty()) {
                try {
                    int val = Integer.parseInt(s);
                    if (val > MAX_AMOUNT) amountEdit.m_94144_(String.valueOf(MAX_AMOUNT));
                    else if (val < MIN_AMOUNT) amountEdit.m_94144_(String.valueOf(MIN_AMOUNT));
                } catch (NumberFormatException ignored) { }
            }
        });
        // Registering it as a child lets it receive input. Its drawing is done explicitly in the
        // background pass, and only when a trade is selected.
        this.m_142416_(amountEdit);

        // The flag is set even when the sound manager is null, so a skipped doorbell is never
        // retried for this instance.
        if (!playedOpenSound) {
            if (this.f_96541_ != null && this.f_96541_.m_91106_() != null) {
                this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(ModSounds.DOORBELL.get(), 1.0F));
            }
            playedOpenSound = true;
        }
    }

    /**
     * Sums the counts of stacks whose registry id equals itemId, skipping slots that fail m_6657_.
     * The loop starts at 1, so slot 0, which the other methods treat as the card slot, is never
     * counted. A null menu or slot list, or a null or empty id, gives 0. Example: matching stacks
     * of 64 and 10 give 74.
     */
    private int getPlayerItemCount(String itemId) {
        if (this.f_97732_ == null || this.f_97732_.f_38839_ == null || itemId == null || itemId.isEmpty()) return 0;
        int count = 0;
        ResourceLocation targetRl = new ResourceLocation(itemId);
        for (int i = 1; i < this.f_97732_.f_38839_.size(); i++) {
            Slot slot = this.f_97732_.m_38853_(i);
            if (slot != null && slot.m_6657_()) {
                ItemStack stack = slot.m_7993_();
                if (!stack.m_41619_()) {
                    if (BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).equals(targetRl)) {
                        count += stack.m_41613_();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Converts coin items into base units: each coin tier is worth 10 of the tier below it, and
     * each pile is worth 9 of its own coin. Example: 2 gold, 1 iron pile and 5 copper give 200 +
     * 90 + 5 = 295. Counts are widened to long before multiplying.
     */
    private long getPhysicalCoinsValue() {
        long total = 0;
        total += getPlayerItemCount("innovation_economy:copper_coin");
        total += (long) getPlayerItemCount("innovation_economy:copper_coin_pile") * 9;
        total += (long) getPlayerItemCount("innovation_economy:iron_coin") * 10;
        total += (long) getPlayerItemCount("innovation_economy:iron_coin_pile") * 90;
        total += (long) getPlayerItemCount("innovation_economy:gold_coin") * 100;
        total += (long) getPlayerItemCount("innovation_economy:gold_coin_pile") * 900;
        total += (long) getPlayerItemCount("innovation_economy:diamond_coin") * 1000;
        total += (long) getPlayerItemCount("innovation_economy:diamond_coin_pile") * 9000;
        total += (long) getPlayerItemCount("innovation_economy:netherite_coin") * 10000;
        total += (long) getPlayerItemCount("innovation_economy:netherite_coin_pile") * 90000;
        return total;
    }

    /**
     * Any non-empty stack in slot 0 counts as a card. The value is then the coin balance from the
     * player's PLAYER_MONEY capability, or 0 when that capability is absent or there is no player.
     */
    private long getCardCoinsValue() {
        if (this.f_97732_ == null || this.f_97732_.f_38839_.isEmpty()) return 0;
        Slot slot = this.f_97732_.m_38853_(0);
        if (slot != null && slot.m_6657_() && this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            ItemStack card = slot.m_7993_();
            if (!card.m_41619_()) {
                return this.f_96541_.f_91074_.getCapability(PlayerMoneyProvider.PLAYER_MONEY)
                        .map(money -> (long) money.getCoins())
                        .orElse(0L);
            }
        }
        return 0;
    }

    private long getTotalCoins() {
        return getPhysicalCoinsValue() + getCardCoinsValue();
    }

    /**
     * Inventory emeralds plus the card's emerald balance. Callers subtract the inventory count
     * again to isolate the card balance.
     */
    private long getTotalEmeralds() {
        long total = getPlayerItemCount("minecraft:emerald");
        if (this.f_97732_ == null || this.f_97732_.f_38839_.isEmpty()) return total;
        Slot slot = this.f_97732_.m_38853_(0);
        if (slot != null && slot.m_6657_() && this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            ItemStack card = slot.m_7993_();
            if (!card.m_41619_()) {
                total += this.f_96541_.f_91074_.getCapability(PlayerMoneyProvider.PLAYER_MONEY)
                        .map(money -> (long) money.getEmeralds())
                        .orElse(0L);

            }
        }
        return total;
    }

    /**
     * Never returns less than 1: empty text, text that fails to parse as a long, or a value below
     * 1 all give 1. Example: "" gives 1 and "12" gives 12.
     */
    private long getPurchaseAmount() {
        try {
            String valStr = amountEdit.m_94155_();
            if (valStr.isEmpty()) return 1L;
            long val = Long.parseLong(valStr);
            return val < 1L ? 1L : val;
        } catch (NumberFormatException ignored) { return 1L; }
    }

    /**
     * First checks that every input item is held at count times the quantity. Sell trades (type 0)
     * stop there. Buy trades are paid from exactly one source, never a mix: the card balance when
     * slot 0 holds a stack, otherwise inventory coins or emeralds. checkCoin picks the coin or the
     * emerald path, and a cost of zero or less counts as affordable.
     */
    private boolean canAffordTrade(boolean checkCoin) {
        if (selectedTrade == null) return false;
        long amount = getPurchaseAmount();
        if (!selectedTrade.inputs.isEmpty()) {
            for (TradeConfig.TradeItem input : selectedTrade.inputs) {
                // Example: an input of 3 per trade at quantity 5 needs 15 of that item in the
                // inventory.
                if (getPlayerItemCount(input.id) < input.count * amount) {
                    return false;
                }
            }
        }

        if (selectedTrade.type == 0) { // Sell to Shop
            return true;
        }

        Slot slot = this.f_97732_.m_38853_(0);
        boolean hasCard = slot != null && slot.m_6657_() && !slot.m_7993_().m_41619_();

        if (checkCoin) {
            int ratio = getClientMarketRatio();
            int effectiveSingleCost = selectedTrade.getEffectiveCoinCost(ratio);
            if (effectiveSingleCost <= 0) return true;
            // Example: an effective cost of 40 at quantity 3 needs 120, compared against the card
            // coins alone when a card is inserted.
            long totalCost = effectiveSingleCost * amount;
            return hasCard ? getCardCoinsValue() >= totalCost : getPhysicalCoinsValue() >= totalCost;
        } else {
            if (selectedTrade.emeraldCost <= 0) return true;
            long totalCost = selectedTrade.emeraldCost * amount;
            // With a card, total emeralds minus inventory emeralds leaves only the card balance,
            // so inventory emeralds do not count toward payment.
            return hasCard ? (getTotalEmeralds() - getPlayerItemCount("minecraft:emerald")) >= totalCost : getPlayerItemCount("minecraft:emerald") >= totalCost;
        }
    }

    /**
     * An empty box counts as 1 before the step is applied. The result passes through Mth.m_14045_
     * with MIN_AMOUNT and MAX_AMOUNT as bounds. A parse failure skips both the update and the
     * click sound.
     */
    private void adjustAmount(int change) {
        try {
            int current = amountEdit.m_94155_().isEmpty() ? 1 : Integer.parseInt(amountEdit.m_94155_());
            int next = Mth.m_14045_(current + change, MIN_AMOUNT, MAX_AMOUNT);
            amountEdit.m_94144_(String.valueOf(next));
            if (this.f_96541_ != null && this.f_96541_.m_91106_() != null) {
                this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            }
        } catch (NumberFormatException ignored) { }
    }

    /**
     * Returns null for zero or negative values, which the price rows show as not available.
     * Examples: 950 gives "950", 1500 gives "1.5K", 2000 gives "2K" and 2500000 gives "2.5M".
     * 999999 gives "1000K", because the K branch rounds to two decimals.
     */
    private String formatValue(long value) {
        if (value <= 0) return null;
        if (value >= 1_000_000) return formatDecimal(value / 1_000_000.0, "M");
        if (value >= 1_000) return formatDecimal(value / 1_000.0, "K");
        return String.valueOf(value);
    }

    private String formatDecimal(double dValue, String unit) {
        // Locale.ROOT always yields a dot separator, so the trimming below works whatever the
        // user's locale. Examples: "1.50" becomes "1.5", and "2.00" becomes "2." and then "2".
        String formatted = String.format(Locale.ROOT, "%.2f", dValue);
        if (formatted.contains(".")) formatted = formatted.replaceAll("0*$", "").replaceAll("\\.$", "");
        return formatted + unit;
    }

    // 顺序控制核心
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Layers are drawn in a fixed order and later ones overdraw earlier ones: the m_280273_
        // backdrop, unselected tabs, panel, selected tab, scrollbar, grid, preview, info panel,
        // then the edit box.
        this.m_280273_(graphics);
        int x = f_97735_;
        int y = f_97736_;

        // --- 渲染逻辑顺序 ---
        // 渲染未被选中的标签 (背后)
        for (int i = 0; i < TAB_COUNT; i++) {
            // Unselected tabs go under the panel so it hides their inner edge. The selected tab is
            // drawn afterwards so it overlaps the panel border.
            if (i != selectedTab) renderTab(graphics, x, y, i, false);
        }

        // 渲染主背景 (覆盖在未选中的标签上)
        graphics.m_280163_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_, 512, 256);

        // 渲染当前选中的标签 (在主背景之上，确保其覆盖边框缺口)
        renderTab(graphics, x, y, selectedTab, true);

        // 渲染滚动条 (前景层)
        TradeConfig.TabTrades currentTab = getSelectedTabConfig();
        // Scrolling applies only above 24 trades. Otherwise the thumb is pinned at the top with
        // the disabled frame at u 6, whatever stale scrollOffs holds.
        boolean canScroll = currentTab != null && currentTab.trades.size() > (COLUMNS * VISIBLE_ROWS);
        float currentScroll = canScroll ? this.scrollOffs : 0.0F;
        int scrollY = SCROLLBAR_MIN_Y + (int)(SCROLL_TOTAL_HEIGHT * currentScroll);
        int uOffset = canScroll ? 0 : SCROLLBAR_WIDTH;
        graphics.m_280163_(TEXTURE, x + SCROLLBAR_X_POS, y + scrollY, uOffset, SCROLLBAR_V, SCROLLBAR_WIDTH, SCROLLBAR_HEIGHT, 512, 256);

        // 渲染其他 UI 元素
        renderTradeGrid(graphics, x, y);
        // renderTradeInfo must run before the edit box is drawn below, because it sets the box's
        // f_93624_ flag for this frame.
        renderPreview(graphics, x, y);
        renderTradeInfo(graphics, x, y);

        // 渲染 EditBox
        if (selectedTrade != null) {
            amountEdit.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Draws three rows: coin price with its button, emerald price with its button, and the amount
     * counter. The buttons read "sell" for type 0 trades and "buy" otherwise.
     */
    private void renderTradeInfo(GuiGraphics graphics, int x, int y) {
        if (selectedTrade == null) {
            amountEdit.f_93624_ = false;
            return;
        }
        amountEdit.f_93624_ = true;
        int renderX = x + INFO_X;
        int renderY = y + INFO_Y;
        int currentLineY = renderY;

        boolean isSellToShop = selectedTrade.type == 0;
        Component buyText = Component.m_237115_(isSellToShop ? "gui.innovation_economy.shop.sell" : "gui.innovation_economy.shop.buy");

        ItemStack coinIcon = new ItemStack(ModItems.COIN_PURSE.get());
        graphics.m_280203_(coinIcon, renderX, currentLineY);

        int ratio = getClientMarketRatio();
        int effectiveCoinCost = selectedTrade.getEffectiveCoinCost(ratio);
        int baseCoinCost = selectedTrade.coinCost;
        // The coin price uses the cost at the current ratio. When formatValue returns null (cost
        // of zero or less), the row shows not available in red and has no button.
        String coinVal = formatValue(effectiveCoinCost);
        Component coinComponent;

        if (coinVal != null) {
            String colorTag = "§e";
            String ratioText = "";
            // The suffix appears only for dynamic-rate trades when the ratio is not 100 and the
            // base cost is above 0. Example: base 100 and effective 125 give light purple
            // "(+25%)"; effective 80 gives aqua "(-20%)". An equal cost stays yellow with no
            // suffix.
            if (selectedTrade.useDynamicRate && ratio != 100 && baseCoinCost > 0) {
                if (effectiveCoinCost > baseCoinCost) {
                    colorTag = "§d";
                    double change = (double) (effectiveCoinCost - baseCoinCost) / baseCoinCost * 100.0;
                    ratioText = String.format(" (+%.0f%%)", change);
                } else if (effectiveCoinCost < baseCoinCost) {
                    colorTag = "§b";
                    double change = (double) (effectiveCoinCost - baseCoinCost) / baseCoinCost * 100.0;
                    ratioText = String.format(" (%.0f%%)", change);
                }
            }
            // The trailing §r resets formatting so any translated text after the price is not
            // tinted.
            String formattedPrice = colorTag + coinVal + ratioText + "§r";
            coinComponent = Component.m_237110_(isSellToShop ? "gui.innovation_economy.shop.coin_buy_price" : "gui.innovation_economy.shop.coin_price", formattedPrice);

            graphics.m_280614_(f_96547_, coinComponent, renderX + 20, currentLineY + 4, COLOR_WHITE, true);

            int btnX = renderX + BUY_BTN_X_OFFSET;
            // The art reflects canAffordTrade(true) every frame; the click handler repeats the
            // same check before sending.
            int u = canAffordTrade(true) ? BUY_BTN_U : BUY_BTN_DISABLED_U;
            graphics.m_280163_(TEXTURE, btnX, currentLineY, u, BUY_BTN_V, BUY_BTN_W, BUY_BTN_H, 512, 256);

            int textX = btnX + (BUY_BTN_W - f_96547_.m_92852_(buyText)) / 2;
            graphics.m_280614_(f_96547_, buyText, textX, currentLineY + 4, COLOR_WHITE, true);
        } else {
            coinComponent = Component.m_237115_("gui.innovation_economy.shop.not_available");
            graphics.m_280614_(f_96547_, coinComponent, renderX + 20, currentLineY + 4, COLOR_RED, true);
        }

        currentLineY += INFO_LINE_SPACE;
        graphics.m_280203_(new ItemStack(Items.f_42616_), renderX, currentLineY);
        // Unlike the coin price, the emerald price is never scaled by the market ratio.
        String emeraldVal = formatValue(selectedTrade.emeraldCost);
        Component emeraldComponent = emeraldVal != null ? Component.m_237110_(isSellToShop ? "gui.innovation_economy.shop.emerald_buy_price" : "gui.innovation_economy.shop.emerald_price", "§e" + emeraldVal + "§r") : Component.m_237115_("gui.innovation_economy.shop.not_available");
        graphics.m_280614_(f_96547_, emeraldComponent, renderX + 20, currentLineY + 4, emeraldVal != null ? COLOR_WHITE : COLOR_RED, true);

        if (emeraldVal != null) {
            int btnX = renderX + BUY_BTN_X_OFFSET;
            int u = canAffordTrade(false) ? BUY_BTN_U : BUY_BTN_DISABLED_U;
            graphics.m_280163_(TEXTURE, btnX, currentLineY, u, BUY_BTN_V, BUY_BTN_W, BUY_BTN_H, 512, 256);

            int textX = btnX + (BUY_BTN_W - f_96547_.m_92852_(buyText)) / 2;
            graphics.m_280614_(f_96547_, buyText, textX, currentLineY + 4, COLOR_WHITE, true);
        }

        currentLineY += INFO_LINE_SPACE;
        // The amount row holds the label and the minus and plus frames. The edit box placed at
        // setup fills the gap between them.
        graphics.m_280203_(new ItemStack(Items.f_42750_), renderX, currentLineY);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.innovation_economy.shop.trade_amount_label"), renderX + 20, currentLineY + 4, COLOR_WHITE, true);

        graphics.m_280163_(TEXTURE, renderX + 60, currentLineY + 3, CUSTOM_BTN_U, CUSTOM_BTN_V, CUSTOM_BTN_W, CUSTOM_BTN_H, 512, 256); // 减号
        graphics.m_280163_(TEXTURE, renderX + 107, currentLineY + 3, CUSTOM_BTN_U + CUSTOM_BTN_W, CUSTOM_BTN_V, CUSTOM_BTN_W, CUSTOM_BTN_H, 512, 256); // 加号
    }

    /**
     * Centres the strip using calculatePreviewWidth. From left to right it shows input items
     * joined by "+", the prices (buy trades only), an arrow, then the rewards. Each item cell
     * advances 40, each separator 15 and the arrow 25, matching the width calculation. Green or
     * red shows whether current holdings cover the amount times the quantity.
     */
    private void renderPreview(GuiGraphics graphics, int x, int y) {
        if (selectedTrade == null) return;
        long amount = getPurchaseAmount();
        int totalWidth = calculatePreviewWidth();
        int startX = x + f_97726_ / 2 - totalWidth / 2;
        int startY = y + PREVIEW_Y;
        int offset = 0;
        boolean itemsOk = true;

        if (!selectedTrade.inputs.isEmpty()) {
            for (int i = 0; i < selectedTrade.inputs.size(); i++) {
                TradeConfig.TradeItem input = selectedTrade.inputs.get(i);
                if (i > 0) {
                    // The "+" goes only between cells, never before the first.
                    renderScaledText(graphics, "+", startX + offset + 7 + f_96547_.m_92895_("+")/2, startY + 4, 1.2f, COLOR_WHITE);
                    offset += 15;
                }
                long reqCount = input.count * amount;
                boolean hasEnough = getPlayerItemCount(input.id) >= reqCount;
                if (!hasEnough) itemsOk = false;
                renderScaledItem(graphics, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(input.id))), startX + offset + 20, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqCount), startX + offset + 36, startY + 12, 0.8f, hasEnough ? COLOR_GREEN : COLOR_RED);
                offset += 40;
            }
        }

        Slot slot = this.f_97732_.m_38853_(0);
        boolean hasCard = slot != null && slot.m_6657_() && !slot.m_7993_().m_41619_();
        // Uses the same funding source as canAffordTrade: the card balance when a card is present,
        // inventory items otherwise.
        long playerCoins = hasCard ? getCardCoinsValue() : getPhysicalCoinsValue();
        long playerEmeralds = hasCard ? (getTotalEmeralds() - getPlayerItemCount("minecraft:emerald")) : getPlayerItemCount("minecraft:emerald");

        int ratio = getClientMarketRatio();
        int effectiveSingleCoinCost = selectedTrade.getEffectiveCoinCost(ratio);
        long reqCoins = effectiveSingleCoinCost * amount;
        long reqEmeralds = selectedTrade.emeraldCost * amount;

        boolean coinWalletOk = playerCoins >= reqCoins;
        boolean emeraldWalletOk = playerEmeralds >= reqEmeralds;

        // Sell trades show no price on the left; their coin and emerald amounts appear after the
        // arrow as rewards.
        if (selectedTrade.type != 0) {
            if (effectiveSingleCoinCost > 0) {
                // A "+" comes before the coin cell only when input items were drawn before it.
                if (offset > 0) {
                    renderScaledText(graphics, "+", startX + offset + 7 + f_96547_.m_92895_("+")/2, startY + 4, 1.2f, COLOR_WHITE);
                    offset += 15;
                }
                renderScaledItem(graphics, new ItemStack(ModItems.COIN_PURSE.get()), startX + offset + 16, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqCoins), startX + offset + 40, startY + 12, 0.8f, coinWalletOk ? COLOR_GREEN : COLOR_RED);
                offset += 40;
            }

            // When both prices exist, "/" marks them as alternative payments. An emerald price on
            // its own is joined with "+" like an extra cost.
            if (effectiveSingleCoinCost > 0 && selectedTrade.emeraldCost > 0) {
                renderScaledText(graphics, "/", startX + offset + 7 + f_96547_.m_92895_("/")/2, startY + 4, 1.2f, COLOR_WHITE);
                offset += 15;
                renderScaledItem(graphics, new ItemStack(Items.f_42616_), startX + offset + 20, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqEmeralds), startX + offset + 36, startY + 12, 0.8f, emeraldWalletOk ? COLOR_GREEN : COLOR_RED);
                offset += 40;
            } else if (selectedTrade.emeraldCost > 0) {
                if (offset > 0) {
                    renderScaledText(graphics, "+", startX + offset + 7 + f_96547_.m_92895_("+")/2, startY + 4, 1.2f, COLOR_WHITE);
                    offset += 15;
                }
                renderScaledItem(graphics, new ItemStack(Items.f_42616_), startX + offset + 20, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqEmeralds), startX + offset + 36, startY + 12, 0.8f, emeraldWalletOk ? COLOR_GREEN : COLOR_RED);
                offset += 40;
            }
        }

        renderScaledText(graphics, "→", startX + offset + 12 + f_96547_.m_92895_("→")/2, startY + 4, 1.5f, COLOR_WHITE);
        offset += 25;

        if (selectedTrade.type == 0) {
            // Sell rewards are coloured only by whether the input items are held, since nothing is
            // paid.
            int rewardColor = itemsOk ? COLOR_GREEN : COLOR_RED;
            if (effectiveSingleCoinCost > 0) {
                renderScaledItem(graphics, new ItemStack(ModItems.COIN_PURSE.get()), startX + offset + 16, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqCoins), startX + offset + 40, startY + 12, 0.8f, rewardColor);
                offset += 40;
            }

            if (effectiveSingleCoinCost > 0 && selectedTrade.emeraldCost > 0) {
                renderScaledText(graphics, "/", startX + offset + 7 + f_96547_.m_92895_("/")/2, startY + 4, 1.2f, COLOR_WHITE);
                offset += 15;
                renderScaledItem(graphics, new ItemStack(Items.f_42616_), startX + offset + 20, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqEmeralds), startX + offset + 36, startY + 12, 0.8f, rewardColor);
                offset += 40;
            } else if (selectedTrade.emeraldCost > 0) {
                renderScaledItem(graphics, new ItemStack(Items.f_42616_), startX + offset + 20, startY, 1.5f);
                renderScaledText(graphics, formatValue(reqEmeralds), startX + offset + 36, startY + 12, 0.8f, rewardColor);
                offset += 40;
            }
        } else {
            if (!selectedTrade.outputs.isEmpty()) {
                // Buy outputs turn green when the items are held and either some currency path is
                // affordable or the trade has no currency cost at all.
                boolean canAffordCoinPath = effectiveSingleCoinCost > 0 && coinWalletOk;
                boolean canAffordEmeraldPath = selectedTrade.emeraldCost > 0 && emeraldWalletOk;
                boolean canAffordAnyCurrency = (effectiveSingleCoinCost <= 0 && selectedTrade.emeraldCost <= 0) || canAffordCoinPath || canAffordEmeraldPath;
                boolean canAffordResult = itemsOk && canAffordAnyCurrency;

                int resultColor = canAffordResult ? COLOR_GREEN : COLOR_RED;
                for (int i = 0; i < selectedTrade.outputs.size(); i++) {
                    TradeConfig.TradeItem out = selectedTrade.outputs.get(i);
                    if (i > 0) {
                        renderScaledText(graphics, "+", startX + offset + 7 + f_96547_.m_92895_("+")/2, startY + 4, 1.2f, COLOR_WHITE);
                        offset += 15;
                    }
                    renderScaledItem(graphics, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(out.id))), startX + offset + 20, startY, 1.5f);
                    // The displayed output count is the per-trade count times the quantity.
                    renderScaledText(graphics, formatValue(out.count * amount), startX + offset + 36, startY + 12, 0.8f, resultColor);
                    offset += 40;
                }
            }
        }
    }

    // --- 交互逻辑 ---
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only left clicks are handled here, tested in priority order: buy buttons, counter,
        // scrollbar, tabs, grid. The first hit returns true; misses and other buttons go to the
        // superclass.
        if (button == 0) {
            int x = f_97735_;
            int y = f_97736_;

            if (selectedTrade != null) {
                // 购买按钮点击区域
                int btnBaseX = x + INFO_X + BUY_BTN_X_OFFSET;

                // The coin button takes the click only when the effective coin cost is above 0. A
                // priceless row has no button, so the click falls through to the later checks.
                int coinBtnY = y + INFO_Y;
                if (mouseX >= btnBaseX && mouseX < btnBaseX + BUY_BTN_W && mouseY >= coinBtnY && mouseY < coinBtnY + BUY_BTN_H) {
                    int ratio = getClientMarketRatio();
                    if (selectedTrade.getEffectiveCoinCost(ratio) > 0) {
                        if (canAffordTrade(true)) {
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                            TradeConfig.TabTrades currentTab = getSelectedTabConfig();
                            if (currentTab != null) {
                                // The packet carries the tab, the position of the selected trade
                                // as found by indexOf (the first equal entry, or -1), the
                                // quantity, and true for the coin path. The screen changes no
                                // local state after sending.
                                int tradeIndex = currentTab.trades.indexOf(selectedTrade);
                                int quantity = (int) getPurchaseAmount();
                                ModMessages.sendToServer(new C2STradePacket(selectedTab, tradeIndex, quantity, true));
                            }
                        } else {
                            // An unaffordable trade plays the error sound and sends nothing, but
                            // still consumes the click.
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ERROR.get(), 1.0F, 1.0F));
                        }
                        return true;
                    }
                }

                int emeraldBtnY = y + INFO_Y + INFO_LINE_SPACE;
                if (mouseX >= btnBaseX && mouseX < btnBaseX + BUY_BTN_W && mouseY >= emeraldBtnY && mouseY < emeraldBtnY + BUY_BTN_H) {
                    if (selectedTrade.emeraldCost > 0) {
                        if (canAffordTrade(false)) {
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                            TradeConfig.TabTrades currentTab = getSelectedTabConfig();
                            if (currentTab != null) {
                                int tradeIndex = currentTab.trades.indexOf(selectedTrade);
                                int quantity = (int) getPurchaseAmount();
                                // false selects the emerald payment path.
                                ModMessages.sendToServer(new C2STradePacket(selectedTab, tradeIndex, quantity, false));
                            }
                        } else {
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ERROR.get(), 1.0F, 1.0F));
                        }
                        return true;
                    }
                }

                // 计数器点击区域
                int editBaseX = x + INFO_X;
                // The row is info y + 36 + 3, matching where renderTradeInfo draws the minus and
                // plus frames; the x offsets 60 and 107 also match.
                int editBaseY = y + INFO_Y + INFO_LINE_SPACE * 2 + 3;
                if (mouseX >= editBaseX + 60 && mouseX < editBaseX + 60 + CUSTOM_BTN_W && mouseY >= editBaseY && mouseY < editBaseY + CUSTOM_BTN_H) {
                    adjustAmount(-1);
                    return true;
                }
                if (mouseX >= editBaseX + 107 && mouseX < editBaseX + 107 + CUSTOM_BTN_W && mouseY >= editBaseY && mouseY < editBaseY + CUSTOM_BTN_H) {
                    adjustAmount(1);
                    return true;
                }
            }

            // A press anywhere on the track, not just the thumb, jumps the thumb centre to the
            // cursor and starts a drag, but only when the tab can scroll.
            if (mouseX >= x + SCROLLBAR_X_POS && mouseX < x + SCROLLBAR_X_POS + SCROLLBAR_WIDTH && mouseY >= y + SCROLLBAR_MIN_Y && mouseY < y + SCROLLBAR_MAX_Y) {
                TradeConfig.TabTrades tab = getSelectedTabConfig();
                if (tab != null && tab.trades.size() > (COLUMNS * VISIBLE_ROWS)) {
                    this.scrolling = true;
                    updateScrollPos(mouseY);
                    return true;
                }
            }

            for (int i = 0; i < TAB_COUNT; i++) {
                int tabX = x + TAB_X_POS;
                // Uses the same geometry as renderTab. Clicking the current tab consumes the click
                // without resetting anything.
                int tabY = y + 5 + i * (TAB_HEIGHT + 2);
                if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
                    if (selectedTab != i) {
                        // Switching tabs drops the selection and the scroll position, so no trade
                        // from the old tab stays selected.
                        selectedTab = i;
                        selectedTrade = null;
                        this.scrollOffs = 0.0F;
                        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                    }
                    return true;
                }
            }

            TradeConfig.TabTrades currentTab = getSelectedTabConfig();
            if (currentTab != null && !currentTab.trades.isEmpty()) {
                int totalTrades = currentTab.trades.size();
                // Pages exactly as renderTradeGrid does: hidden rows = ceil(n / 4) - 6, and the
                // first row = round(scrollOffs * hidden). Example: 30 trades give 8 rows and 2
                // hidden; an offset of 0.6 starts at row 1, showing indices 4 to 27.
                int hiddenRows = Math.max(0, (int) Math.ceil((double) totalTrades / COLUMNS) - VISIBLE_ROWS);
                int startRow = hiddenRows > 0 ? Math.round(this.scrollOffs * hiddenRows) : 0;
                for (int i = 0; i < VISIBLE_ROWS * COLUMNS; i++) {
                    int tradeIndex = startRow * COLUMNS + i;
                    if (tradeIndex >= totalTrades) break;
                    int col = i % COLUMNS;
                    int row = i / COLUMNS;
                    int slotX = x + GRID_X + col * SLOT_SIZE;
                    int slotY = y + GRID_Y + row * SLOT_SIZE;
                    // Hit boxes use BTN_SIZE rather than SLOT_SIZE, so the 2-pixel gaps select
                    // nothing.
                    if (mouseX >= slotX && mouseX < slotX + BTN_SIZE && mouseY >= slotY && mouseY < slotY + BTN_SIZE) {
                        TradeConfig.TradeEntry entry = currentTab.trades.get(tradeIndex);
                        // Clicking the already selected entry keeps the typed quantity; choosing a
                        // different entry resets it to 1.
                        if (selectedTrade != entry) {
                            selectedTrade = entry;
                            amountEdit.m_94144_("1");
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                        }
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Draws the visible page. Each button frame is chosen by entry.type and by selection, and the
     * icon and its count overlay come from getDisplayStack.
     */
    private void renderTradeGrid(GuiGraphics graphics, int x, int y) {
        TradeConfig.TabTrades currentTab = getSelectedTabConfig();
        if (currentTab == null || currentTab.trades.isEmpty()) return;
        int totalTrades = currentTab.trades.size();
        int totalRows = (int) Math.ceil((double) totalTrades / COLUMNS);
        int hiddenRows = Math.max(0, totalRows - VISIBLE_ROWS);
        int startRow = hiddenRows > 0 ? Math.round(this.scrollOffs * hiddenRows) : 0;
        for (int i = 0; i < VISIBLE_ROWS * COLUMNS; i++) {
            int tradeIndex = startRow * COLUMNS + i;
            if (tradeIndex >= totalTrades) break;
            TradeConfig.TradeEntry entry = currentTab.trades.get(tradeIndex);
            int col = i % COLUMNS;
            int row = i / COLUMNS;
            int slotX = x + GRID_X + col * SLOT_SIZE;
            int slotY = y + GRID_Y + row * SLOT_SIZE;
            // Example: a type 1 entry uses u 72 + 40 = 112, or 132 when selected.
            int uOffset = BTN_U + entry.type * BTN_SIZE * 2;
            int finalU = (this.selectedTrade == entry) ? uOffset + BTN_SIZE : uOffset;
            graphics.m_280163_(TEXTURE, slotX, slotY, finalU, BTN_V, BTN_SIZE, BTN_SIZE, 512, 256);
            ItemStack icon = getDisplayStack(entry);
            graphics.m_280203_(icon, slotX + 2, slotY + 2);
            graphics.m_280370_(this.f_96547_, icon, slotX + 2, slotY + 2);
        }
    }

    private String getRatioChangeText(int baseCost, int effectiveCost) {
        if (baseCost > 0 && effectiveCost != baseCost) {
            double changePercent = (double) (effectiveCost - baseCost) / baseCost * 100;
            if (changePercent > 0) {
                return String.format(" (+%.0f%%)", changePercent);
            } else {
                return String.format(" (%.0f%%)", changePercent);
            }
        }
        return "";
    }

    /**
     * Sell trades show their first input; all other trades show their first output, with that
     * item's count. A missing id, a lookup that yields Items.f_41852_, or any exception falls back
     * to a plain Items.f_42127_ stack.
     */
    private ItemStack getDisplayStack(TradeConfig.TradeEntry entry) {
        try {
            String itemId = (entry.type == 0 && !entry.inputs.isEmpty()) ? entry.inputs.get(0).id : (!entry.outputs.isEmpty() ? entry.outputs.get(0).id : "");
            int count = (entry.type == 0 && !entry.inputs.isEmpty()) ? entry.inputs.get(0).count : (!entry.outputs.isEmpty() ? entry.outputs.get(0).count : 1);
            if (itemId.isEmpty()) return new ItemStack(Items.f_42127_);
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
            return item == Items.f_41852_ ? new ItemStack(Items.f_42127_) : new ItemStack(item, count);
        } catch (Exception e) { return new ItemStack(Items.f_42127_); }
    }

    /**
     * Mirrors the spacing in renderPreview: n cells take 40n + 15(n - 1), plus 25 for the arrow.
     * Example: a buy with one input, a coin and an emerald price and one output has 3 left cells,
     * giving 120 + 30, then + 25, then + 40 = 215.
     */
    private int calculatePreviewWidth() {
        if (selectedTrade == null) return 0;
        int width = 0;
        int ratio = getClientMarketRatio();
        int effectiveSingleCoinCost = selectedTrade.getEffectiveCoinCost(ratio);
        int inputSlotsCount = 0;
        if (!selectedTrade.inputs.isEmpty()) {
            inputSlotsCount += selectedTrade.inputs.size();
        }
        if (selectedTrade.type != 0) {
            if (effectiveSingleCoinCost > 0) inputSlotsCount++;
            if (selectedTrade.emeraldCost > 0) inputSlotsCount++;
        }
        if (inputSlotsCount > 0) {
            width += (40 * inputSlotsCount) + (15 * (inputSlotsCount - 1));
        }
        width += 25;
        int outputSlotsCount = 0;
        if (selectedTrade.type == 0) {
            if (effectiveSingleCoinCost > 0) outputSlotsCount++;
            if (selectedTrade.emeraldCost > 0) outputSlotsCount++;
        } else {
            if (!selectedTrade.outputs.isEmpty()) {
                outputSlotsCount += selectedTrade.outputs.size();
            }
        }
        if (outputSlotsCount > 0) {
            width += (40 * outputSlotsCount) + (15 * (outputSlotsCount - 1));
        }
        return width;
    }

    /**
     * Translates to (x, y), scales, then draws the 16-pixel item at -8, -8, so it is centred on
     * the point and grows around it. The push and pop leave the pose as it was.
     */
    private void renderScaledItem(GuiGraphics graphics, ItemStack stack, int x, int y, float scale) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_(); pose.m_252880_(x, y, 0);
        pose.m_85841_(scale, scale, 1.0F);
        graphics.m_280203_(stack, -8, -8);
        pose.m_85849_();
    }

    /**
     * Drawing from minus the text width makes the right edge of the text land on x after scaling.
     * The translation also raises z by 300, and the pop restores the pose.
     */
    private void renderScaledText(GuiGraphics graphics, String text, int x, int y, float scale, int color) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 300);
        pose.m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(this.f_96547_, text, -this.f_96547_.m_92895_(text), -8, color, true);
        pose.m_85849_();
    }

    /**
     * Each wheel notch moves one row: the step is 1 / (rows - 6). Example: 30 trades give 2 hidden
     * rows, so 0.5 per notch. A positive delta moves toward the top. Scrolling needs more than 24
     * trades, which guarantees at least 7 rows, so the divisor is never zero.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        TradeConfig.TabTrades tab = getSelectedTabConfig();
        if (tab != null && tab.trades.size() > (COLUMNS * VISIBLE_ROWS)) {
            int totalRows = (int) Math.ceil((double) tab.trades.size() / COLUMNS);
            this.scrollOffs = Mth.m_14036_(this.scrollOffs - (float) delta * (1.0F / (totalRows - VISIBLE_ROWS)), 0.0F, 1.0F);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Drags move the thumb only while a scrollbar press is active; all other drags go to the
     * superclass.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.scrolling) {
            updateScrollPos(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Keeps the thumb centre under the cursor: (mouseY - top - 18 - 13.5) / 114, bounded to 0..1
     * by Mth.m_14036_. A cursor at top + 31.5 gives 0 and one at top + 145.5 gives 1.
     */
    private void updateScrollPos(double mouseY) {
        float minY = this.f_97736_ + SCROLLBAR_MIN_Y;
        this.scrollOffs = Mth.m_14036_(((float) mouseY - minY - SCROLLBAR_HEIGHT / 2.0F) / SCROLL_TOTAL_HEIGHT, 0.0F, 1.0F);
    }

    /**
     * A release of any button ends a scrollbar drag.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        this.scrolling = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Searches the configured tabs by tabIndex. It returns null when the config or its tab list is
     * missing or no tab has that index, which leaves the grid empty and scrolling off.
     */
    private TradeConfig.TabTrades getSelectedTabConfig() {
        if (TradeConfig.INSTANCE == null || TradeConfig.INSTANCE.tabs == null) return null;
        for (TradeConfig.TabTrades tab : TradeConfig.INSTANCE.tabs) {
            if (tab.tabIndex == selectedTab) return tab;
        }
        return null;
    }

    /**
     * Only indices 0 to 4 get an icon; any other index draws the frame alone.
     */
    private void renderTab(GuiGraphics graphics, int x, int y, int index, boolean isSelected) {
        int tabX = x + TAB_X_POS;
        int tabY = y + 5 + index * (TAB_HEIGHT + 2);
        int u = isSelected ? TAB_U : TAB_U + TAB_WIDTH;
        graphics.m_280163_(TEXTURE, tabX, tabY, u, TAB_V, TAB_WIDTH, TAB_HEIGHT, 512, 256);
        ItemStack iconStack = switch (index) {
            case 0 -> new ItemStack(Items.f_42460_);
            case 1 -> new ItemStack(Items.f_150969_);
            case 2 -> new ItemStack(Items.f_42582_);
            case 3 -> new ItemStack(Items.f_42383_);
            case 4 -> new ItemStack(Items.f_41960_);
            default -> null;
        };
        if (iconStack != null) graphics.m_280203_(iconStack, tabX + 8, tabY + 5);
    }

    /**
     * The superclass renders first, then m_280072_, then this screen's button tooltips, so those
     * appear above everything drawn before.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
        renderButtonTooltips(graphics, mouseX, mouseY);
    }

    /**
     * Hovering a tab shows the translation for "shop.tab.N" (1-based), or the literal "tab-N" when
     * no translation exists, and returns early so buy tooltips are skipped. A buy tooltip appears
     * only over an existing button whose trade is unaffordable.
     */
    private void renderButtonTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        for (int i = 0; i < TAB_COUNT; i++) {
            int tabX = x + TAB_X_POS;
            int tabY = y + 5 + i * (TAB_HEIGHT + 2);
            if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
                String tabKey = "shop.tab." + (i + 1);
                Component tabTooltip = I18n.m_118936_(tabKey) ? Component.m_237115_(tabKey) : Component.m_237113_("tab-" + (i+1));
                graphics.m_280557_(this.f_96547_, tabTooltip, mouseX, mouseY);
                return;
            }
        }
        if (selectedTrade == null) return;
        // 购买按钮悬停区域
        int btnBaseX = x + INFO_X + BUY_BTN_X_OFFSET;
        int ratio = getClientMarketRatio();
        int effectiveCoinCost = selectedTrade.getEffectiveCoinCost(ratio);
        int coinBtnY = y + INFO_Y;
        if (effectiveCoinCost > 0 && mouseX >= btnBaseX && mouseX < btnBaseX + BUY_BTN_W && mouseY >= coinBtnY && mouseY < coinBtnY + BUY_BTN_H) {
            if (!canAffordTrade(true)) {
                renderLackTooltip(graphics, mouseX, mouseY, true);
            }
        }
        int emeraldBtnY = y + INFO_Y + INFO_LINE_SPACE;
        if (selectedTrade.emeraldCost > 0 && mouseX >= btnBaseX && mouseX < btnBaseX + BUY_BTN_W && mouseY >= emeraldBtnY && mouseY < emeraldBtnY + BUY_BTN_H) {
            if (!canAffordTrade(false)) {
                renderLackTooltip(graphics, mouseX, mouseY, false);
            }
        }
    }

    /**
     * The red header is always added. Below it come lines for each missing input and, for buy
     * trades, the shortfall on the hovered payment path only. The tooltip is drawn only when
     * something follows the header. Example: needing 120 coins while holding 45 reports 75,
     * grouped with %,d.
     */
    private void renderLackTooltip(GuiGraphics graphics, int mouseX, int mouseY, boolean isCoinPath) {
        List<Component> tooltipLines = new ArrayList<>();
        tooltipLines.add(Component.m_237115_("gui.innovation_economy.shop.cannot_trade").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        long amount = getPurchaseAmount();
        if (!selectedTrade.inputs.isEmpty()) {
            for (TradeConfig.TradeItem input : selectedTrade.inputs) {
                long reqCount = input.count * amount;
                int owned = getPlayerItemCount(input.id);
                if (owned < reqCount) {
                    long lack = reqCount - owned;
                    Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(input.id));
                    Component itemName = item != Items.f_41852_ ? item.m_41466_() : Component.m_237113_(input.id);
                    tooltipLines.add(Component.m_237110_("gui.innovation_economy.shop.lack_items", itemName, lack).m_130940_(ChatFormatting.GRAY));
                }
            }
        }
        if (selectedTrade.type != 0) {
            Slot slot = this.f_97732_.m_38853_(0);
            boolean hasCard = slot != null && slot.m_6657_() && !slot.m_7993_().m_41619_();
            if (isCoinPath) {
                int ratio = getClientMarketRatio();
                int effectiveCoinCost = selectedTrade.getEffectiveCoinCost(ratio);
                long reqCoins = effectiveCoinCost * amount;
                long ownedCoins = hasCard ? getCardCoinsValue() : getPhysicalCoinsValue();
                if (ownedCoins < reqCoins) {
                    long lackCoins = reqCoins - ownedCoins;
                    tooltipLines.add(Component.m_237110_("gui.innovation_economy.shop.lack_coins", String.format("%,d", lackCoins)).m_130940_(ChatFormatting.GOLD));
                }
            } else {
                long reqEmeralds = selectedTrade.emeraldCost * amount;
                long ownedEmeralds = hasCard ? (getTotalEmeralds() - getPlayerItemCount("minecraft:emerald")) : getPlayerItemCount("minecraft:emerald");
                if (ownedEmeralds < reqEmeralds) {
                    long lackEmeralds = reqEmeralds - ownedEmeralds;
                    tooltipLines.add(Component.m_237110_("gui.innovation_economy.shop.lack_emeralds", lackEmeralds).m_130940_(ChatFormatting.GREEN));
                }
            }
        }
        if (tooltipLines.size() > 1) {
            graphics.m_280666_(this.f_96547_, tooltipLines, mouseX, mouseY);
        }
    }

    /**
     * Draws only the title at (6, 6) in dark grey without shadow; nothing else is drawn in this
     * label layer.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 6, 6, COLOR_DARK_GREY, false);
    }
}
