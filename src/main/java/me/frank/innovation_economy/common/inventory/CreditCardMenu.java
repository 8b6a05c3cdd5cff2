package me.frank.innovation_economy.common.inventory;

import me.frank.innovation_economy.common.registration.ModMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu with only the player's 36 slots: indices 0-26 are the main inventory and 27-35 the hotbar.
 * Credit cards cannot be moved in it.
 */
public class CreditCardMenu extends AbstractContainerMenu {
    
    public CreditCardMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.CREDIT_CARD_MENU.get(), containerId);
        
        // Add player inventory slots only (no card slots)
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        
        // Player hotbar
        for (int k = 0; k < 9; ++k) {
            this.m_38897_(new Slot(playerInventory, k, 8 + k * 18, 142));
        }
    }
    
    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Ignore any click on a slot that holds a credit card
        if (slotId >= 0 && slotId < this.f_38839_.size()) {
            // Every click type on a slot holding a card is dropped before the base handling runs.
            Slot slot = this.m_38853_(slotId);
            if (slot.m_6657_()) {
                ItemStack stack = slot.m_7993_();
                if (isCreditCard(stack)) {
                    return; // Prevent credit cards from being moved when GUI is open
                }
            }
        }
        
        // Handle swap operations specifically for hotbar and offhand (button 40)
        if (clickType == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            // Get the hotbar or offhand item being swapped
            ItemStack hotbarStack = player.m_150109_().m_8020_(button);
            // A hotbar-key or offhand-key swap can pull a card out of inventory slot button even
            // when the clicked slot is empty, so that slot is checked on its own.
            if (isCreditCard(hotbarStack)) {
                return; // Prevent swapping credit cards from hotbar
            }
        }
        
        super.m_150399_(slotId, button, clickType, player);
    }
    
    private boolean isCreditCard(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Matching is by registry key string, so only the item registered as
        // innovation_economy:credit_card counts.
        ResourceLocation itemKey = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return itemKey.toString().equals("innovation_economy:credit_card");
    }
    
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Prevent shift-clicking in the credit card inventory
        return ItemStack.f_41583_;
    }
    
    @Override
    public boolean m_6875_(Player player) {
        // Always valid
        return true;
    }
}
