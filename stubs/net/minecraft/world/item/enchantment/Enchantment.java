// Stand-in for Minecraft's Enchantment (not the real class): an enchantment's rarity, category, slots and the rules a subclass overrides.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    public final EnchantmentCategory f_44672_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44672_ = category;
    }

    public int m_6586_() { return 1; }

    public boolean m_6081_(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    /** Forge's hook: whether the enchanting table may put it on the stack. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    public boolean m_6591_() { return false; }

    public boolean m_6594_() { return true; }

    public boolean m_6592_() { return true; }

    public enum Rarity {
        RARE(2);

        Rarity(int weight) {
        }
    }
}
