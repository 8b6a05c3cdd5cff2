package me.frank.innovation_economy.common.inventory;

import me.frank.innovation_economy.common.registration.ModMenuTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Menu over a purse item in the player's inventory. The 15 purse slots are menu indices 0-14, and
 * the 36 player slots follow at 15-50.
 */
public class CoinPurseMenu extends AbstractContainerMenu {
    private final int purseSlotIndex;
    private final ItemStack purseStack;
    private static final int PURSE_SLOT_COUNT = 15;
    private final ItemStackHandler purseInventory;
    
    public CoinPurseMenu(int windowId, Inventory playerInventory, int purseSlotIndex) {
        super(ModMenuTypes.COIN_PURSE_MENU.get(), windowId);
        
        this.purseSlotIndex = purseSlotIndex;
        // The stack reference is kept so later saves write into this item's tag. purseSlotIndex is
        // an inventory index, where 0-8 is the hotbar.
        this.purseStack = playerInventory.m_8020_(purseSlotIndex);
        
        // Initialize purse inventory
        this.purseInventory = new ItemStackHandler(PURSE_SLOT_COUNT) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                // Each slot change is written back at once, so the item's tag follows every change
                // and not only the state at close.
                savePurseContents();
            }
        };
        
        // Load purse contents from NBT if present
        if (!purseStack.m_41619_() && purseStack.m_41782_()) {
            // A purse with no tag, or with no "PurseInventory" entry, opens with 15 empty slots.
            CompoundTag nbt = purseStack.m_41783_();
            if (nbt != null && nbt.m_128441_("PurseInventory")) {
                purseInventory.deserializeNBT(nbt.m_128469_("PurseInventory"));
            }
        }
        
        // Add purse slots (3 rows of 5 slots each)
        for (int row = 0; row < 3; ++row) {
            // row and col change on each pass, so the anonymous slot can only capture these final
            // copies.
            final int currentRow = row; // Capture row for the anonymous slot
            for (int col = 0; col < 5; ++col) {
                final int currentCol = col; // Capture column for the anonymous slot
                // Slots are numbered row by row. Row 1, column 2 gives index 7 at x 80, y 36.
                int slotIndex = col + row * 5;
                int xPos = 44 + col * 18;
                int yPos = 18 + row * 18;
                
                // Add a custom slot that only accepts valid items
                this.m_38897_(new SlotItemHandler(purseInventory, slotIndex, xPos, yPos) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        // Acceptance goes by the ending of the item's string form, so each column
                        // takes one coin tier. A pile never fits row 0 because its name ends in
                        // "_pile".
                        String registryName = stack.m_41720_().toString();
                        
                        // Row 0: Single coins
                        if (currentRow == 0) {
                            switch (currentCol) {
                                case 0: return registryName.endsWith("copper_coin");
                                case 1: return registryName.endsWith("iron_coin");
                                case 2: return registryName.endsWith("gold_coin");
                                case 3: return registryName.endsWith("diamond_coin");
                                case 4: return registryName.endsWith("netherite_coin");
                                default: return false;
                            }
                        }
                        // Row 1: Coin piles
                        else if (currentRow == 1) {
                            switch (currentCol) {
                                case 0: return registryName.endsWith("copper_coin_pile");
                                case 1: return registryName.endsWith("iron_coin_pile");
                                case 2: return registryName.endsWith("gold_coin_pile");
                                case 3: return registryName.endsWith("diamond_coin_pile");
                                case 4: return registryName.endsWith("netherite_coin_pile");
                                default: return false;
                            }
                        }
                        // Row 2: only Items.f_42616_
                        else if (currentRow == 2) {
                            // Row 2 (slots 10-14) accepts only this one item, in any column.
                            return stack.m_150930_(Items.f_42616_);
                        }
                        else {
                            return false; // No other rows
                        }
                    }
                    
                    @Override
                    public int m_6641_() {
                        // Allow stacks of up to 16 for any item
                        return 16;
                    }
                    
                    @Override
                    public int m_5866_(ItemStack stack) {
                        // The per-stack limit equals the slot limit, so every purse slot holds at
                        // most 16 whatever the item's own stack size.
                        return m_6641_();
                    }
                });
            }
        }
        
        // Add the player inventory slots
        layoutPlayerInventory(playerInventory);
    }
    
    /**
     * With an empty purse stack there is nowhere to store the contents, so nothing is written.
     */
    private void savePurseContents() {
        if (!purseStack.m_41619_()) {
            CompoundTag nbt = purseStack.m_41784_();
            nbt.m_128365_("PurseInventory", purseInventory.serializeNBT());
        }
    }
    
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Saves once more on close, after the base close handling.
        savePurseContents();
    }
    
    private void layoutPlayerInventory(Inventory playerInventory) {
        // Player inventory (9-35)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                int index = col + row * 9 + 9;
                // Main inventory indices run 9-35, so this only matches when the purse is outside
                // the hotbar. That slot is shown but cannot be picked up.
                if (index == purseSlotIndex) {
                    // Create a disabled slot for the coin purse item
                    this.m_38897_(new Slot(playerInventory, index, 8 + col * 18, 84 + row * 18) {
                        @Override
                        public boolean m_8010_(Player player) {
                            return false; // Cannot remove the purse while accessing it
                        }
                    });
                } else {
                    this.m_38897_(new Slot(playerInventory, index, 8 + col * 18, 84 + row * 18));
                }
            }
        }
        
        // Hotbar (0-8)
        for (int col = 0; col < 9; ++col) {
            // Hotbar columns equal inventory indices 0-8, so col is compared with purseSlotIndex
            // directly.
            if (col == purseSlotIndex) {
                this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142) {
                    @Override
                    public boolean m_8010_(Player player) {
                        return false; // Cannot remove the purse while accessing it
                    }
                });
            } else {
                this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
            }
        }
    }
    
    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Prevent throwing the purse or removing it while it's open
        if (slotId == -999 && clickType == ClickType.PICKUP) {
            // Slot id -999 is a click outside the window. The reference comparison means only the
            // purse stack itself is kept from being dropped.
            ItemStack carried = this.m_142621_();
            if (!carried.m_41619_() && carried == purseStack) {
                return; // Prevent dropping the purse from inside the inventory
            }
        }
        
        // Guard interactions with the purse's own slot
        if (slotId >= 0 && slotId < this.f_38839_.size()) {
            Slot slot = this.f_38839_.get(slotId);
            
            // Block hotbar-key swaps that involve the purse slot
            if (clickType == ClickType.SWAP) {
                // button is the hotbar key pressed, so the purse's own hotbar key is refused. The
                // second test also matches any menu slot, purse slots included, whose container
                // index equals purseSlotIndex.
                if (button == purseSlotIndex || slot.m_150661_() == purseSlotIndex) {
                    return; // Prevent trying to swap the purse itself with a hotbar key
                }
            }
            
            // Prevent picking up, quick moving, throwing or cloning the purse itself
            if (slot.f_40218_ instanceof Inventory && slot.m_150661_() == purseSlotIndex) {
                if (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE || 
                    clickType == ClickType.THROW || clickType == ClickType.CLONE) {
                    return; // Prevent these actions on the purse itself
                }
            }
        }
        
        super.m_150399_(slotId, button, clickType, player);
    }
    
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            originalStack = slotStack.m_41777_();
            
            // If we're shift-clicking from the player inventory (indices 15+)
            if (index >= PURSE_SLOT_COUNT) {
                // Move to the specific purse slot based on item type
                String registryName = slotStack.m_41720_().toString();
                // Targets mirror the slot layout: coins 0-4 and piles 5-9, both in the order
                // copper, iron, gold, diamond, netherite. Player items with no target stay where
                // they are.
                int targetSlot = -1;
                
                // Determine target slot based on item type
                if (registryName.contains("coin")) {
                    // Piles are sorted first. Either branch still needs an exact ending, so a name
                    // that contains "coin" but matches no tier gets no target.
                    if (registryName.contains("pile")) {
                        if (registryName.endsWith("copper_coin_pile")) targetSlot = 5;
                        else if (registryName.endsWith("iron_coin_pile")) targetSlot = 6;
                        else if (registryName.endsWith("gold_coin_pile")) targetSlot = 7;
                        else if (registryName.endsWith("diamond_coin_pile")) targetSlot = 8;
                        else if (registryName.endsWith("netherite_coin_pile")) targetSlot = 9;
                    } else {
                        if (registryName.endsWith("copper_coin")) targetSlot = 0;
                        else if (registryName.endsWith("iron_coin")) targetSlot = 1;
                        else if (registryName.endsWith("gold_coin")) targetSlot = 2;
                        else if (registryName.endsWith("diamond_coin")) targetSlot = 3;
                        else if (registryName.endsWith("netherite_coin")) targetSlot = 4;
                    }
                } else if (slotStack.m_150930_(Items.f_42616_)) {
                    // This item may fill any of slots 10-14. The end bound is exclusive.
                    if (this.m_38903_(slotStack, 10, PURSE_SLOT_COUNT, false)) {
                        this.movedUpdate(slot, slotStack);
                        return originalStack;
                    }
                    return ItemStack.f_41583_;
                }
                
                // Try to move to target slot if determined
                if (targetSlot != -1 && this.m_38903_(slotStack, targetSlot, targetSlot + 1, false)) {
                    this.movedUpdate(slot, slotStack);
                    return originalStack;
                }
                
                return ItemStack.f_41583_;
            }
            
            // Shift-clicking from the purse inventory: move to player inventory
            if (!this.m_38903_(slotStack, PURSE_SLOT_COUNT, this.f_38839_.size(), true)) {
                // Purse contents go to the player slots, searched from the end. If nothing fits,
                // nothing moves.
                return ItemStack.f_41583_;
            }
            
            // Update the original slot and post the slot change
            this.movedUpdate(slot, slotStack);
        }
        
        return originalStack;
    }
    
    private void movedUpdate(Slot slot, ItemStack slotStack) {
        // An emptied source slot is cleared, otherwise it is marked changed. The purse is saved
        // either way, since either side may be a purse slot.
        if (slotStack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        this.savePurseContents();
    }
    
    /**
     * The menu stays open while the purse's inventory index holds any item.
     */
    @Override
    public boolean m_6875_(Player player) {
        // Make sure the coin purse is still in the player's inventory
        return !player.m_150109_().m_8020_(purseSlotIndex).m_41619_();
    }
}
