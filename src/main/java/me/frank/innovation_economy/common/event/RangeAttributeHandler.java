/*
 * Adds reach bonuses to main-hand upgradable tools, axes and swords that carry the range_upgrade
 * enchantment. The stack's star sets the size, while the enchantment, fetched from the registry by
 * name, only gates it. The same bonus goes to both block reach and entity reach as an additive
 * modifier.
 */
package me.frank.innovation_economy.common.event;

import java.util.UUID;

import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableSwordItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RangeAttributeHandler {

    /**
     * Fixed UUIDs, so every affected stack gives its modifier for each attribute the same
     * identity.
     */
    private static final UUID BLOCK_REACH_ENCHANT_UUID = UUID.fromString("b2c3d4e5-f6a7-8b9c-0d1e-2f3a4b5c6d7e");
    private static final UUID ENTITY_REACH_ENCHANT_UUID = UUID.fromString("e7d6c5b4-a3f2-1b0c-9d8e-7f6a5b4c3d2e");

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        // Other slots get no bonus, so the reach comes only from the main-hand slot.
        if (event.getSlotType() == EquipmentSlot.MAINHAND) {
            ItemStack stack = event.getItemStack();
            
            int star = 0;
            if (stack.m_41720_() instanceof UpgradableToolItem tool) {
                star = tool.getStar();
            } else if (stack.m_41720_() instanceof UpgradableAxeItem axe) {
                star = axe.getStar();
            } else if (stack.m_41720_() instanceof UpgradableSwordItem sword) {
                star = sword.getStar();
            } else {
                return;
            }

            // 检查是否有拓宽附魔
            Enchantment rangeEnchant = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("innovation_economy", "range_upgrade"));
            // If range_upgrade is not registered, no bonus is added.
            if (rangeEnchant == null) return;
            
            int enchantLevel = EnchantmentHelper.m_44843_(rangeEnchant, stack);
            // The level only has to be positive; it does not change the bonus.
            if (enchantLevel <= 0) return;
            
            // 2星及以上拓宽范围逻辑
            if (star >= 2) {
                // 2星:+1.5, 3星:+3.0...
                float reachBonus = (star - 1) * 1.5f;
                
                // Star 2 gives 1.5 and star 4 gives (4 - 1) * 1.5 = 4.5; a star-1 item gets
                // nothing even with the enchantment.
                event.addModifier(ForgeMod.BLOCK_REACH.get(), 
                    new AttributeModifier(BLOCK_REACH_ENCHANT_UUID, "Enchant range block", reachBonus, AttributeModifier.Operation.ADDITION));
                    
                event.addModifier(ForgeMod.ENTITY_REACH.get(), 
                    new AttributeModifier(ENTITY_REACH_ENCHANT_UUID, "Enchant range entity", reachBonus, AttributeModifier.Operation.ADDITION));
            }
        }
    }
}
