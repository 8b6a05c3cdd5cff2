/*
 * Menu for a shop screen with one credit card slot followed by the player's 27 inventory and 9
 * hotbar slots, all drawn at an offset. The card sits in a one-slot container owned by the menu,
 * and m_6877_ hands its contents back to the player on close. A card can enter the slot, by click
 * or by shift-click, only when its card_owner tag equals the opening player's name string.
 */
package me.frank.innovation_economy.common.inventory;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.registration.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ShopMenu extends AbstractContainerMenu {
    /**
     * Tied to no block or item, so anything left in it must be returned when the menu closes.
     */
    private final SimpleContainer cardContainer = new SimpleContainer(1);
    
    public ShopMenu(int containerId, Inventory playerInv, FriendlyByteBuf extraData) {
        // The buffer is not read; both constructors build the same layout.
        this(containerId, playerInv);
    }
    
    public ShopMenu(int containerId, Inventory playerInv) {
        super(ModMenuTypes.SHOP_MENU.get(), containerId);
        
        // Add credit card slot positioned to the right of GUI
        this.m_38897_(new Slot(cardContainer, 0, 290 - 2, 58 - 2) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Cards with no tag or no card_owner key are refused, as are cards owned by any
                // other name.
                if (!stack.m_150930_(ModItems.CREDIT_CARD.get())) {
                    return false;
                }
                // Check if the card is registered to this player
                String currentPlayerName = playerInv.f_35978_.m_7755_().getString();
                if (stack.m_41782_() && stack.m_41783_().m_128441_("card_owner")) {
                    String ownerName = stack.m_41783_().m_128461_("card_owner");
                    return ownerName.equals(currentPlayerName);
                }
                return false;
            }
            
            @Override
            public int m_6641_() {
                // Limits the slot to a single item, so placing a stack of cards puts in just one.
                return 1; // Only one card allowed in the slot
            }
            
            @Override
            public void m_6654_() {
                // On the server, the change is broadcast through whatever menu the player
                // currently has open.
                super.m_6654_();
                // When credit card is inserted/removed, sync with client
                if (playerInv.f_35978_ instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_36096_.m_38946_();
                }
            }
        });
        
        // Player inventory slot offsets
        int leftOffset = 107;
        // Every player slot is shifted by these offsets; for example hotbar slot 0 lands at x 115
        // (107 + 8) and y 143 (85 + 58).
        int topOffset = 85;
        
        // Add player inventory slots
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Menu slots 1-27 hold inventory indices 9-35 and slots 28-36 hold the hotbar, so
                // the range 1 to 37 covers all of them.
                this.m_38897_(new Slot(playerInv, j + i * 9 + 9, leftOffset + 8 + j * 18, topOffset + i * 18));
            }
        }
        
        // Add hotbar slots
        for (int k = 0; k < 9; ++k) {
            this.m_38897_(new Slot(playerInv, k, leftOffset + 8 + k * 18, topOffset + 58));
        }
    }
    
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Runs after the base close handling, so the card goes back to the player instead of
        // staying in the menu's own container.
        this.m_150411_(player, this.cardContainer);
    }
    
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            originalStack = slotStack.m_41777_();
            
            if (index == 0) { // Card slot
                // Moving from card slot to player inventory
                if (!this.m_38903_(slotStack, 1, 37, true)) {
                    return ItemStack.f_41583_;
                }
            } else { // Player inventory
                // Moving from player inventory to card slot
                if (slotStack.m_150930_(ModItems.CREDIT_CARD.get())) {
                    // Check if the card is registered to this player before allowing shift-click
                    String currentPlayerName = player.m_7755_().getString();
                    // Applies the same ownership rule before moving, so a card that fails it stays
                    // where it is.
                    if (!slotStack.m_41782_() || !slotStack.m_41784_().m_128461_("card_owner").equals(currentPlayerName)) {
                        return ItemStack.f_41583_; // Don't allow shift-click for unregistered cards
                    }
                    // The range 0 to 1 is the card slot alone.
                    if (!this.m_38903_(slotStack, 0, 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    // Any item that is not a card is refused, since the menu has no other place
                    // for it.
                    return ItemStack.f_41583_;
                }
            }
            
            if (slotStack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            
            // An unchanged count means nothing moved, so an empty stack is returned.
            if (slotStack.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }
            
            slot.m_142406_(player, slotStack);
        }
        
        return originalStack;
    }
    
    @Override
    public boolean m_6875_(Player player) {
        // Stays open while the player is alive; no block or item position is checked.
        return player.m_6084_();
    }
}
