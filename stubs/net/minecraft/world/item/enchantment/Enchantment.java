// Stand-in for Minecraft's Enchantment (not the real class): an enchantment's rarity, category, slots and the rules a subclass overrides.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    public final EquipmentSlot[] f_44671_;
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.f_44671_ = slots;
    }

    public Rarity m_44699_() { return rarity; }

    public int m_44702_() { return 1; }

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

    public String m_44704_() {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_44700_(int level) {
        return Component.m_237115_(m_44704_()).m_7220_(Component.m_237113_(" " + level));
    }

    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int m_44716_() { return weight; }
    }
}
