// Stand-in for Minecraft's Container (not the real class): numbered item slots that menus and recipes read and write.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    /** Takes up to amount from the slot. */
    ItemStack m_7407_(int slot, int amount);

    void m_6836_(int slot, ItemStack stack);

    /** Empties the slot and returns what it held. */
    default ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    default int m_6893_() {
        return 64;
    }

    default void m_6596_() {
    }

    default void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }
}
