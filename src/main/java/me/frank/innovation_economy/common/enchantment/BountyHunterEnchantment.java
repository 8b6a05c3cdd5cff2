/*
 * Defines an enchantment for the main-hand slot whose m_6081_ check accepts items that are either
 * a vanilla SwordItem or the mod's UpgradableSwordItem, while the other overrides return fixed
 * values. It takes rarity, category and slots from its own constructor rather than from the
 * caller.
 */
package me.frank.innovation_economy.common.enchantment;

import me.frank.innovation_economy.common.item.UpgradableSwordItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BountyHunterEnchantment extends Enchantment {
    public BountyHunterEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Both types are tested, so an UpgradableSwordItem passes whether or not it extends
        // SwordItem.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof UpgradableSwordItem;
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
