/*
 * Lets an anvil put the MINING_UPGRADE enchantment onto an upgradable tool or axe. The left stack
 * must be an UpgradableToolItem or UpgradableAxeItem, and the right stack must match
 * Items.f_42690_ and carry MINING_UPGRADE. If any check fails, the handler returns without
 * touching the event. Otherwise the output becomes an enchanted copy of the left stack, with fixed
 * costs.
 */
package me.frank.innovation_economy.common.event;

import java.util.Map;

import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;
import me.frank.innovation_economy.common.registration.ModEnchantments;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnvilEventListener {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // 检查武器是否符合条件
        if (!(left.m_41720_() instanceof UpgradableToolItem || left.m_41720_() instanceof UpgradableAxeItem)) {
            return;
        }

        // 检查副材类型
        if (!right.m_150930_(Items.f_42690_)) {
            return;
        }

        // 检查副材上是否有挖掘附魔
        int miningLevel = EnchantmentHelper.m_44831_(right).getOrDefault(ModEnchantments.MINING_UPGRADE.get(), 0);

        // getOrDefault yields 0 when the right stack lacks the enchantment, so this check also
        // rejects that case.
        if (miningLevel <= 0) {
            return;
        }

        // 执行铁砧的“移植”逻辑
        ItemStack output = left.m_41777_();
        // The map is read from the copy, so the left stack's other enchantments carry over. The
        // right stack's level is ignored: level 3 on the right still gives level 1 on the output.
        Map<Enchantment, Integer> weaponEnchants = EnchantmentHelper.m_44831_(output);
        
        // 直接设为 1 级
        weaponEnchants.put(ModEnchantments.MINING_UPGRADE.get(), 1);
        EnchantmentHelper.m_44865_(weaponEnchants, output);

        event.setOutput(output);
        event.setCost(5); // 消耗 5 点经验
        event.setMaterialCost(1); // 消耗 1 个副材
    }
}
