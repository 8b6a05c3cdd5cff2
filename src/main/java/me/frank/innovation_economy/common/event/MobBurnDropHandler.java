/*
 * Adds one ash item drop when a Monster dies from a source matching DamageTypes.f_268468_,
 * returning early when the entity's level reports m_5776_(). The ash spawns half a block above the
 * entity's position. It is added to the event's drop list, so it goes out together with the other
 * drops.
 */
package me.frank.innovation_economy.common.event;

import java.util.Random;

import me.frank.innovation_economy.ModItems;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MobBurnDropHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onMobDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // 检查是否是敌对生物
        if (entity instanceof Monster) {
            // 检查伤害源是否为燃烧
            if (event.getSource().m_276093_(DamageTypes.f_268468_)) {
                // 掉落概率
                float dropChance = 1.0f;
                // nextFloat() returns values in [0, 1), so with a chance of 1.0 the check always
                // passes and ash always drops. A lower value would make the drop random.
                if (RANDOM.nextFloat() < dropChance) {
                    // 在原地生成灰烬掉落物
                    ItemStack ashStack = new ItemStack(ModItems.ASH.get(), 1);
                    ItemEntity ashEntity = new ItemEntity(
                            entity.m_9236_(), entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), ashStack);
                    ashEntity.m_32060_(); // 默认拾取延迟
                    event.getDrops().add(ashEntity);
                }
            }
        }
    }
}
