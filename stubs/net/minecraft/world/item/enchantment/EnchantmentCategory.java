// Stand-in for Minecraft's EnchantmentCategory (not the real class): which items an enchantment's kind fits.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    WEAPON {
        @Override public boolean m_7454_(Item item) { return item instanceof SwordItem; }
    },
    DIGGER {
        @Override public boolean m_7454_(Item item) { return item instanceof DiggerItem; }
    };

    public abstract boolean m_7454_(Item item);
}
