/*
 * A hearth block-inventory slot whose placement rule depends on its handler index: index 19
 * accepts only the four rune smithing template items, and every other index accepts any stack.
 */
package me.frank.innovation_economy.common.inventory;

import me.frank.innovation_economy.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class RunicForgeSlot extends SlotItemHandler {
    /**
     * Kept so the placement check can compare against the handler index given to the constructor.
     */
    private final int slotIndex;
    
    public RunicForgeSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
        this.slotIndex = index;
    }
    
    @Override
    public boolean m_5857_(ItemStack stack) {
        // For rune smithing template slot (highest index), only allow rune smithing templates
        if (slotIndex == 19) {
            // In RunicHearthMenu the RunicForgeSlots cover indices 10 to 19, so 19 is the last
            // slot of the second row.
            Item item = stack.m_41720_();
            return isRuneSmithingTemplate(item);
        }
        
        // Other slots accept any item
        return true;
    }
    
    private boolean isRuneSmithingTemplate(Item item) {
        // Items are compared by identity, with each registry supplier resolved on every call.
        return item == ModItems.BASIC_RUNE_SMITHING_TEMPLATE.get() ||
               item == ModItems.ADVANCED_RUNE_SMITHING_TEMPLATE.get() ||
               item == ModItems.MASTER_RUNE_SMITHING_TEMPLATE.get() ||
               item == ModItems.LEGENDARY_RUNE_SMITHING_TEMPLATE.get();
    }
}
