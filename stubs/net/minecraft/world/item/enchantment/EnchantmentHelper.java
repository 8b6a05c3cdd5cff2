// Stand-in for Minecraft's EnchantmentHelper (not the real class): reads and writes a stack's enchantment list (StoredEnchantments for enchanted books, Enchantments otherwise); one enchantment's level is read from Enchantments alone.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class EnchantmentHelper {
    private static ListTag list(ItemStack stack) {
        return stack.m_41720_() instanceof EnchantedBookItem ? EnchantedBookItem.m_41163_(stack) : stack.m_41785_();
    }

    private static String key(ItemStack stack) {
        return stack.m_41720_() instanceof EnchantedBookItem ? "StoredEnchantments" : "Enchantments";
    }

    @Nullable
    public static ResourceLocation m_182446_(CompoundTag entry) {
        return ResourceLocation.m_135820_(entry.m_128461_("id"));
    }

    public static int m_182438_(CompoundTag entry) {
        return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
    }

    public static void m_182440_(CompoundTag entry, int level) {
        entry.m_128376_("lvl", (short) level);
    }

    public static CompoundTag m_182443_(@Nullable ResourceLocation id, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(id));
        m_182440_(entry, level);
        return entry;
    }

    /** The level of the enchantment in the stack's Enchantments list (a book's StoredEnchantments are not read), 0 when absent. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        return id == null ? 0 : levelOf(stack, id);
    }

    private static int levelOf(ItemStack stack, ResourceLocation id) {
        ListTag enchantments = stack.m_41785_();
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag entry = enchantments.m_128728_(i);
            if (id.equals(m_182446_(entry))) return m_182438_(entry);
        }
        return 0;
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        ListTag enchantments = list(stack);
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag entry = enchantments.m_128728_(i);
            ResourceLocation id = m_182446_(entry);
            Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null) map.put(enchantment, m_182438_(entry));
        }
        return map;
    }

    /** Replaces the stack's enchantment list with the map's entries (levels above 0). */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            // Entries at level 0 or below are dropped here; the game writes every non-null
            // enchantment whatever its level.
            if (entry.getKey() != null && entry.getValue() > 0) {
                list.add(m_182443_(ForgeRegistries.ENCHANTMENTS.getKey(entry.getKey()), entry.getValue()));
            }
        }
        // For an enchanted book this replaces or removes the whole StoredEnchantments list; the
        // game instead merges each entry into the book's existing StoredEnchantments, keeping the
        // higher level, and on an empty map removes only Enchantments.
        if (list.isEmpty()) {
            if (stack.m_41783_() != null) stack.m_41783_().m_128473_(key(stack));
        } else {
            stack.m_41784_().m_128365_(key(stack), list);
        }
    }

    /** Whether the entity's boots carry Frost Walker. */
    public static boolean m_44938_(LivingEntity entity) {
        return levelOf(entity.m_6844_(EquipmentSlot.FEET), new ResourceLocation("minecraft", "frost_walker")) > 0;
    }
}
