/*
 * Adds coin drops when a Monster dies from a source whose m_7639_() is a Player. The amount is
 * random within a range set by the BOUNTY_HUNTER level on the player's m_21205_() stack. It is
 * then split into iron coins, copper coin piles and copper coins, each looked up by registry name.
 * Each nonzero part is added to the event's drops at the entity's position.
 */
package me.frank.innovation_economy.common.event;

import me.frank.innovation_economy.common.registration.ModEnchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 赏金猎人附魔掉落处理器
 */
@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BountyHunterDropHandler {
    
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        
        // 仅对怪物（敌对生物）生效
        if (!(entity instanceof Monster)) {
            return;
        }

        // 检查击杀者
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(ModEnchantments.BOUNTY_HUNTER.get(), weapon);
            
            // 基础掉落范围
            int minAmount = 5;
            int maxAmount = 10;
            
            // 如果有赏金猎人附魔，范围大幅提升 (20 * 等级)
            if (level > 0) {
                // Level 1 gives 20..30 and level 2 gives 40..50; without the enchantment the range
                // stays 5..10. The roll below covers both ends evenly, since its width is max -
                // min + 1.
                minAmount = level * 20;
                maxAmount = level * 20 + 10;
            }
            
            // 计算基础铜币数量
            int baseCopperAmount = (int) (Math.random() * (maxAmount - minAmount + 1)) + minAmount;
            
            // 获取物品
            Item copperCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("innovation_economy", "copper_coin"));
            Item copperPile = ForgeRegistries.ITEMS.getValue(new ResourceLocation("innovation_economy", "copper_coin_pile"));
            Item ironCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("innovation_economy", "iron_coin"));
            
            // If any of the three coin items is not registered, no coins drop at all.
            if (copperCoin == null || copperPile == null || ironCoin == null) return;

            // 梯度转换逻辑：铜币 -> 铜币堆 -> 铁币 (10:1)
            int remainingCopper = baseCopperAmount;
            // Each full 10 copper becomes one iron coin first, so what is left for piles is always
            // 0 to 9.
            int finalIronCoin = remainingCopper / 10;
            remainingCopper %= 10;
            
            // A pile is made only when exactly 9 copper remain: 29 gives 2 iron, 1 pile and 0
            // copper, while 25 gives 2 iron, 0 piles and 5 copper.
            int finalCopperPile = remainingCopper / 9;
            remainingCopper %= 9;
            
            int finalCopperCoin = remainingCopper;
            
            // 掉落
            double x = entity.m_20185_();
            double y = entity.m_20186_();
            double z = entity.m_20189_();
            
            // All stacks spawn at the same point, and zero counts are skipped so no empty stacks
            // are added.
            if (finalIronCoin > 0) {
                event.getDrops().add(new ItemEntity(entity.m_9236_(), x, y, z, new ItemStack(ironCoin, finalIronCoin)));
            }
            if (finalCopperPile > 0) {
                event.getDrops().add(new ItemEntity(entity.m_9236_(), x, y, z, new ItemStack(copperPile, finalCopperPile)));
            }
            if (finalCopperCoin > 0) {
                event.getDrops().add(new ItemEntity(entity.m_9236_(), x, y, z, new ItemStack(copperCoin, finalCopperCoin)));
            }
        }
    }
}
