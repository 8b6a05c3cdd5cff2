// Stand-in for Minecraft's EnchantedBookItem (not the real class): a book whose enchantments sit in its StoredEnchantments list.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * No tooltip hook is overridden, so the stored enchantments add no lines to the tooltip, unlike
 * the game's book, which lists them.
 */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    public static ListTag m_41163_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128437_("StoredEnchantments", 10) : new ListTag();
    }

    /** Adds the enchantment to the stored list, or raises the level already there. */
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        ListTag list = m_41163_(stack);
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id != null && id.equals(EnchantmentHelper.m_182446_(entry))) {
                if (EnchantmentHelper.m_182438_(entry) < instance.f_44948_) EnchantmentHelper.m_182440_(entry, instance.f_44948_);
                return;
            }
        }
        list.add(EnchantmentHelper.m_182443_(id, instance.f_44948_));
        stack.m_41784_().m_128365_("StoredEnchantments", list);
    }
}
