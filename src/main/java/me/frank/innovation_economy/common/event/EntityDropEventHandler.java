/*
 * When the dying entity is a Vindicator, removes every drop whose item stack matches
 * Items.f_42616_; other entities' drops and a Vindicator's other drops stay as they are.
 */
package me.frank.innovation_economy.common.event;

import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityDropEventHandler {

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // 检查死去的是否为卫道士
        if (event.getEntity() instanceof Vindicator) {
            // 移除绿宝石掉落
            event.getDrops().removeIf(itemEntity -> 
                itemEntity.m_32055_().m_150930_(Items.f_42616_)
            );
        }
    }
}
