/*
 * Drives the credit card screen, which has two modes: deposit/withdraw and exchange. Two icon
 * slots switch the mode and pick the coin or emerald direction, and the three buttons send
 * deposit, withdraw or exchange packets to the server. The three mode booleans are shared by
 * drawing, tooltips, click handling and packet building. The screen then waits for the server to
 * call one of the public show methods. statusTimer links all of this: while it is positive, the
 * amount box shows a message instead of input and mouse clicks are refused.
 */
package me.frank.innovation_economy.client;

import java.util.ArrayList;
import java.util.List;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.inventory.CreditCardMenu;
import me.frank.innovation_economy.common.networking.C2SDepositAllPacket;
import me.frank.innovation_economy.common.networking.C2SExchangeAllPacket;
import me.frank.innovation_economy.common.networking.C2SExchangePacket;
import me.frank.innovation_economy.common.networking.C2SWithdrawPacket;
import me.frank.innovation_economy.common.networking.ModMessages;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CreditCardScreen extends AbstractContainerScreen<CreditCardMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("innovation_economy", "textures/gui/credit_card_gui.png");
    
    private EditBox amountInput;
    private Button confirmButton;
    private Button clearButton;
    private Button actionAllButton; 
    
    /**
     * True selects deposit/withdraw mode and false selects exchange mode; the left slot turns it
     * on and the right slot turns it off.
     */
    private boolean isDepositWithdrawMode = true; 
    /**
     * Only the left slot changes this, and only while already in deposit/withdraw mode; true picks
     * coin piles, false picks emeralds for withdrawal.
     */
    private boolean isCoinSelected = true;       
    /**
     * True means coins are exchanged for emeralds and false the reverse; only the right slot
     * toggles it, and only while in exchange mode.
     */
    private boolean isExchangeCoinSelected = true; 
    
    private Component statusMessage = Component.m_237119_();
    private int statusColor = 0xFFFFFF;
    /**
     * Counts down once per render call, not per game tick, so the length of a message in real time
     * depends on the frame rate.
     */
    private int statusTimer = 0;

    public CreditCardScreen(CreditCardMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_97735_;
        int y = this.f_97736_;

        this.amountInput = new EditBox(this.f_96547_, x + 44, y + 29, 95, 20, Component.m_237119_());
        this.amountInput.m_94199_(9);
        
        this.amountInput.m_257771_(Component.m_237115_("gui.innovation_economy.credit_card.amount_hint"));
        this.amountInput.m_94182_(false);
        this.amountInput.m_94202_(0xFFFFFF);
        // The pattern accepts only ASCII digits or an empty string, so handleConfirmAction never
        // sees signs, spaces or letters.
        this.amountInput.m_94153_(s -> s.matches("\\d*"));
        this.m_142416_(this.amountInput);

        // --- 按钮：确认 (左下角) ---
        this.confirmButton = Button.m_253074_(Component.m_237115_("gui.innovation_economy.button.confirm"), (btn) -> handleConfirmAction())
                .m_252987_(x + 20, y + 48, 42, 18)
                .m_253136_();
        // Only the wrapper is registered as a widget; the original built button is kept solely as
        // the target the wrapper forwards presses to.
        this.confirmButton = new ButtonWrapper(this.confirmButton);
        this.m_142416_(this.confirmButton);

        // --- 按钮：删除 ---
        Button rawClearBtn = Button.m_253074_(Component.m_237115_("gui.innovation_economy.button.delete"), (btn) -> {
            this.amountInput.m_94144_("");
            statusMessage = Component.m_237119_();
            statusTimer = 0;
            this.amountInput.m_257771_(Component.m_237115_("gui.innovation_economy.credit_card.amount_hint"));
        }).m_252987_(x + 67, y + 48, 42, 18)
          .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.innovation_economy.tooltip.btn_clear")))
          .m_253136_();
        
        this.clearButton = new ButtonWrapper(rawClearBtn);
        this.m_142416_(this.clearButton);

        // --- 按钮：全部存入 ---
        Button rawActionBtn = Button.m_253074_(Component.m_237115_("gui.innovation_economy.button.deposit_all"), (btn) -> {
            // The mode is read at press time, so a single button serves as "deposit all" or
            // "exchange all", and updateButtonStatesAndTooltips relabels it to match.
            if (isDepositWithdrawMode) {
                handleQuickDepositAction();
            } else {
                handleQuickExchangeAction();
            }
        }).m_252987_(x + 114, y + 48, 44, 18)
          .m_253136_();
        
        this.actionAllButton = new ButtonWrapper(rawActionBtn);
        this.m_142416_(this.actionAllButton);

        updateButtonStatesAndTooltips();
    }

    /**
     * 包装 Button，改写其焦点判断
     */
    private static class ButtonWrapper extends Button {
        public ButtonWrapper(Button source) {
            // Copies the source's position, size and message; pressing the copy calls the source's
            // m_5691_, so the lambda given to the source still runs.
            super(source.m_252754_(), source.m_252907_(), source.m_5711_(), source.m_93694_(), source.m_6035_(), 
                  (btn) -> source.m_5691_(), f_252438_);
            this.m_257544_(source.m_278622_());
        }

        /**
         * 仅在鼠标悬停时视为获得焦点
         */
        @Override
        public boolean m_93696_() {
            return this.m_274382_();
        }
    }

    private void updateButtonStatesAndTooltips() {
        // Guards calls made before m_7856_ has created the buttons; after that it runs on init and
        // after every mode toggle.
        if (this.confirmButton == null) return;

        Component confirmTooltip;
        if (isDepositWithdrawMode) {
            confirmTooltip = Component.m_237115_("gui.innovation_economy.tooltip.btn_confirm_withdraw");
        } else {
            confirmTooltip = Component.m_237115_(isExchangeCoinSelected ? 
                    "gui.innovation_economy.tooltip.btn_confirm_exchange_coin_to_emerald" :
                    "gui.innovation_economy.tooltip.btn_confirm_exchange_emerald_to_coin");
        }
        this.confirmButton.m_257544_(Tooltip.m_257550_(confirmTooltip));

        Component actionAllLabel = isDepositWithdrawMode ? 
                Component.m_237115_("gui.innovation_economy.button.deposit_all") : 
                Component.m_237115_("gui.innovation_economy.button.exchange_all");
        
        Component actionAllTooltip = isDepositWithdrawMode ? 
                Component.m_237115_("gui.innovation_economy.tooltip.btn_deposit_all") : 
                Component.m_237115_("gui.innovation_economy.tooltip.btn_exchange_all");
        
        this.actionAllButton.m_93666_(actionAllLabel); 
        this.actionAllButton.m_257544_(Tooltip.m_257550_(actionAllTooltip));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
        // The active mode's slot uses the sprite at u 20 and the inactive one uses u 0, both from
        // row v 166, just below the 166-pixel-high panel.
        int leftTextureU = isDepositWithdrawMode ? 20 : 0;
        int rightTextureU = !isDepositWithdrawMode ? 20 : 0;
        graphics.m_280218_(TEXTURE, x + 10, y + 23, leftTextureU, 166, 20, 20); 
        graphics.m_280218_(TEXTURE, x + 145, y + 23, rightTextureU, 166, 20, 20);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics); 
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The left slot shows what withdrawal would give: coin piles when isCoinSelected is true,
        // otherwise emeralds.
        ItemStack leftItem = isCoinSelected ? new ItemStack(ModItems.GOLD_COIN_PILE.get()) : new ItemStack(Items.f_42616_);
        graphics.m_280203_(leftItem, x + 12, y + 25);
        // The right slot shows the exchange result, so coin-to-emerald (true) draws an emerald and
        // the reverse draws a coin pile.
        ItemStack rightItem = isExchangeCoinSelected ? new ItemStack(Items.f_42616_) : new ItemStack(ModItems.GOLD_COIN_PILE.get());
        graphics.m_280203_(rightItem, x + 147, y + 25);

        if (statusTimer > 0) {
            // Locks the box and clears its hint so that typed text and hint do not overlap the
            // status message drawn in the same place.
            this.amountInput.m_94186_(false); 
            this.amountInput.m_257771_(Component.m_237119_());
            int inputX = x + 44;
            int inputY = y + 29;
            int maxTextWidth = 95;
            int textWidth = this.f_96547_.m_92852_(statusMessage);

            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(inputX, inputY, 0);
            // Shrinks a message that is too wide for the 95-pixel box to fit it; a 190-pixel
            // message is drawn at scale 0.5.
            if (textWidth > maxTextWidth) {
                float scale = (float) maxTextWidth / textWidth;
                graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            }
            graphics.m_280614_(this.f_96547_, statusMessage, 0, 0, statusColor, true);
            graphics.m_280168_().m_85849_();
            
            statusTimer--;
            // When the countdown ends, input and the hint return on the same frame, so the box is
            // never left locked with an empty message.
            if (statusTimer <= 0) {
                statusMessage = Component.m_237119_();
                this.amountInput.m_94186_(true); 
                this.amountInput.m_257771_(Component.m_237115_("gui.innovation_economy.credit_card.amount_hint"));
            }
        } else {
            this.amountInput.m_94186_(true);
            // The hint is restored only when the box is empty and unfocused, so it never appears
            // under the caret while the user is typing.
            if (amountInput.m_94155_().isEmpty() && !amountInput.m_93696_()) {
                amountInput.m_257771_(Component.m_237115_("gui.innovation_economy.credit_card.amount_hint"));
            }
        }

        if (isMouseOver(mouseX, mouseY, x + 10, y + 23, 20, 20)) {
            List<Component> tooltipList = new ArrayList<>();
            tooltipList.add(isDepositWithdrawMode ? 
                    Component.m_237115_("gui.innovation_economy.tooltip.mode_active_deposit") :
                    Component.m_237115_("gui.innovation_economy.tooltip.mode_click_to_deposit"));
            tooltipList.add(Component.m_237115_(isCoinSelected ? 
                    "gui.innovation_economy.tooltip.coin_type" :
                    "gui.innovation_economy.tooltip.coin_type_emerald"));
            graphics.m_280666_(this.f_96547_, tooltipList, mouseX, mouseY);
        } else if (isMouseOver(mouseX, mouseY, x + 145, y + 23, 20, 20)) {
            List<Component> tooltipList = new ArrayList<>();
            tooltipList.add(!isDepositWithdrawMode ? 
                    Component.m_237115_("gui.innovation_economy.tooltip.mode_active_exchange") :
                    Component.m_237115_("gui.innovation_economy.tooltip.mode_click_to_exchange"));
            tooltipList.add(Component.m_237115_(isExchangeCoinSelected ?
                    "gui.innovation_economy.tooltip.exchange_coin_to_emerald" :
                    "gui.innovation_economy.tooltip.exchange_emerald_to_coin"));
            graphics.m_280666_(this.f_96547_, tooltipList, mouseX, mouseY);
        }
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_97726_ / 2, 10, 0xFFFFFF);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("container.inventory"), 8, 72, 0x424242, false);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 状态信息显示期间不响应点击
        if (statusTimer > 0) return false; 
        int x = this.f_97735_;
        int y = this.f_97736_;
        if (isMouseOver(mouseX, mouseY, x + 10, y + 23, 20, 20)) {
            // A click on the active mode's slot flips its item type, and a click on the inactive
            // slot only switches mode; it takes two clicks to change both.
            if (isDepositWithdrawMode) isCoinSelected = !isCoinSelected;
            else isDepositWithdrawMode = true;
            updateButtonStatesAndTooltips();
            playClickSound();
            return true;
        }
        if (isMouseOver(mouseX, mouseY, x + 145, y + 23, 20, 20)) {
            if (!isDepositWithdrawMode) isExchangeCoinSelected = !isExchangeCoinSelected;
            else isDepositWithdrawMode = false;
            updateButtonStatesAndTooltips();
            playClickSound();
            return true;
        }
        boolean handled = super.m_6375_(mouseX, mouseY, button);
        // Focus is kept on the input only if it took focus from this click; otherwise focus is
        // cleared so no button keeps it.
        if (this.m_7222_() != amountInput) {
            this.m_7522_(amountInput.m_93696_() ? amountInput : null);
        }
        return handled;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 256 is the GLFW Escape key; it closes the container right away instead of being
        // passed to the input box.
        if (keyCode == 256) { this.f_96541_.f_91074_.m_6915_(); return true; }
        // The focused input box gets the key first, and keys it does not use fall through to the
        // default screen handling.
        if (amountInput.m_93696_() && amountInput.m_7933_(keyCode, scanCode, modifiers)) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (amountInput.m_93696_() && amountInput.m_5534_(codePoint, modifiers)) return true;
        return super.m_5534_(codePoint, modifiers);
    }

    private void handleConfirmAction() {
        String valStr = amountInput.m_94155_();
        // An empty box sends nothing; because of the digit filter, a parse failure below can only
        // mean a number too large for an int.
        if (valStr.isEmpty()) return;
        try {
            int val = Integer.parseInt(valStr);
            // "0" or "000" parses to 0 and is ignored, so only positive amounts reach the server.
            if (val <= 0) return;
            if (isDepositWithdrawMode) ModMessages.sendToServer(new C2SWithdrawPacket(val, isCoinSelected));
            else ModMessages.sendToServer(new C2SExchangePacket(val, isExchangeCoinSelected));
            statusMessage = Component.m_237119_();
            // The empty message with a 20-frame timer blanks the box and blocks clicks until a
            // show method replaces it with the server's result.
            statusTimer = 20; 
        } catch (NumberFormatException e) { amountInput.m_94144_(""); }
    }

    private void handleQuickDepositAction() {
        // Unlike the confirm action, this sends no amount, so any typed text is discarded.
        ModMessages.sendToServer(new C2SDepositAllPacket());
        amountInput.m_94144_("");
        statusMessage = Component.m_237119_();
        statusTimer = 20;
    }

    private void handleQuickExchangeAction() {
        // Only the direction is sent; the amount is left to the server.
        ModMessages.sendToServer(new C2SExchangeAllPacket(isExchangeCoinSelected));
        amountInput.m_94144_(""); 
        statusMessage = Component.m_237119_();
        statusTimer = 20;
    }

    /**
     * Success messages stay for 30 frames and the no-money error for 40; each show method clears
     * the input and resets the timer, replacing any message still showing.
     */
    public void showSuccess() {
        amountInput.m_94144_("");
        statusMessage = Component.m_237115_("gui.innovation_economy.status.success");
        statusColor = 0x55FF55;
        statusTimer = 30;
    }

    public void showDepositSuccess() {
        amountInput.m_94144_("");
        statusMessage = Component.m_237115_("gui.innovation_economy.status.deposit_success");
        statusColor = 0x55FF55;
        statusTimer = 30;
    }

    public void showExchangeSuccess() {
        amountInput.m_94144_("");
        statusMessage = Component.m_237115_("gui.innovation_economy.status.success");
        statusColor = 0x55FF55;
        statusTimer = 30;
    }

    public void showNoMoneyError() {
        amountInput.m_94144_("");
        statusMessage = Component.m_237115_("gui.innovation_economy.status.no_money");
        statusColor = 0xFF5555;
        statusTimer = 40;
    }

    private void playClickSound() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    private boolean isMouseOver(double mx, double my, int x, int y, int w, int h) {
        // The bounds are half-open: a slot at x+10 with width 20 covers x+10 up to x+29 inclusive,
        // so slots placed next to each other never both match one point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_7043_() { return false; }
}
