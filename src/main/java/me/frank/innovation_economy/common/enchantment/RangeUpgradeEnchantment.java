/*
 * Defines a main-hand enchantment whose m_6081_ check accepts any of the mod's three upgradable
 * item types: tools, axes and swords.
 */
package me.frank.innovation_economy.common.enchantment;

import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableSwordItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RangeUpgradeEnchantment extends Enchantment {
    public RangeUpgradeEnchantment() {
        // The category given is DIGGER, but m_6081_ below also accepts swords.
        super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // There is no star or tool-type condition here, unlike MiningUpgradeEnchantment.
        return stack.m_41720_() instanceof UpgradableToolItem || stack.m_41720_() instanceof UpgradableAxeItem || stack.m_41720_() instanceof UpgradableSwordItem;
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
