/*
 * Defines an enchantment whose m_6081_ check accepts the stack matching Items.f_42690_, enchanted
 * books, upgradable pickaxes and shovels, and upgradable axes. canApplyAtEnchantingTable adds a
 * further rule on top of that check: the tool or axe must have at least three stars.
 */
package me.frank.innovation_economy.common.enchantment;

import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class MiningUpgradeEnchantment extends Enchantment{
    /**
     * Unlike the other enchantments here, rarity, category and slots are supplied by whoever
     * registers it.
     */
    public MiningUpgradeEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarity, category, slots);
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        Item item = stack.m_41720_();

        // Book-like stacks are accepted before any tool checks.
        if(stack.m_150930_(Items.f_42690_) || (item instanceof EnchantedBookItem)){
            return true;
        }

        if(item instanceof UpgradableToolItem tool){
            String type = tool.getToolType();
            // Exact, case-sensitive comparison; a null or other type such as "hoe" returns false.
            return "pickaxe".equals(type) || "shovel".equals(type);
        }

        if(item instanceof UpgradableAxeItem){
            return true;
        }

        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack){
        // Reuses m_6081_ so the table never allows more than the general check, then narrows it
        // further.
        if(!m_6081_(stack)) return false;

        Item item = stack.m_41720_();

        if(item instanceof UpgradableToolItem tool){
            // Example: a pickaxe with star 2 is refused, one with star 3 or more is allowed.
            return tool.getStar() >= 3;
        }

        if(item instanceof UpgradableAxeItem axe){
            return axe.getStar() >= 3;
        }

        // Books and the f_42690_ stack pass m_6081_ but reach this line, so the table refuses
        // them.
        return false;
    }

    @Override
    public boolean m_6594_() {
        return false;
    }

    @Override
    public boolean m_6592_() {
        return false;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }
}
