/*
 * Runs market timing at the end of each tick of the level equal to Level.f_46428_, when m_5776_()
 * is false. Each tick it derives a day number from the day time and lets MarketVolatilityManager
 * decide whether a new day began, closing open shop menus if so. It then compares the open state
 * with the static wasOpenLastTick. This lets it broadcast an opening or closing once per
 * transition, closing shop menus on close.
 */
package me.frank.innovation_economy.common.event;

import me.frank.innovation_economy.common.inventory.ShopMenu;
import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy")
public class MarketTickHandler {

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.level.m_5776_() && event.level.m_46472_() == Level.f_46428_) {
            ServerLevel serverLevel = (ServerLevel) event.level;
            long dayTime = serverLevel.m_46468_();
            // The 1000 offset moves the day boundary: day time 22999 gives day 0 and 23000 gives
            // day 1.
            long absoluteDay = (dayTime + 1000) / 24000;
            
            // 每日刷新逻辑
            MarketVolatilityManager manager = MarketVolatilityManager.get(serverLevel);
            boolean dateChanged = manager.checkAndTickDay(serverLevel, absoluteDay);
            
            if (dateChanged) {
                closeAllShopMenus(serverLevel, "gui.innovation_economy.market_updated");
            }

            boolean currentlyOpen = isMarketOpen(serverLevel);
            
            // 市场开放（全服提醒）
            if (currentlyOpen && !wasOpenLastTick) {
                Component openMsg = Component.m_237115_("chat.innovation_economy.shop_opened");
                serverLevel.m_7654_().m_6846_().m_240416_(openMsg, false);
                
                // 为所有玩家播放轻微的提示音
                for (ServerPlayer player : serverLevel.m_6907_()) {
                    player.m_6330_(SoundEvents.f_12275_, SoundSource.BLOCKS, 0.7f, 1.0f);
                }
            }
            
            // 市场闭市
            if (!currentlyOpen && wasOpenLastTick) {
                Component broadcastMsg = Component.m_237115_("chat.innovation_economy.shop_closed_broadcast")
                        .m_130940_(ChatFormatting.RED);
                serverLevel.m_7654_().m_6846_().m_240416_(broadcastMsg, false);
                
                closeAllShopMenus(serverLevel, "gui.innovation_economy.shop_closed_night");
            }
            
            // Updated only after both checks, so each transition is seen on exactly one tick.
            wasOpenLastTick = currentlyOpen;
        }
    }

    /**
     * Acts only on players in this level whose f_36096_ is a ShopMenu; each gets the keyed message
     * sent with true, followed by a sound.
     */
    public static void closeAllShopMenus(ServerLevel serverLevel, String messageKey) {
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.f_36096_ instanceof ShopMenu) {
                // 先关闭再通知
                player.m_6915_();
                player.m_240418_(Component.m_237115_(messageKey), true);
                player.m_6330_(SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Starts false and is shared by every call, so if the market is open on the first handled tick
     * an opening broadcast is sent.
     */
    private static boolean wasOpenLastTick = false;

    /**
     * Works on the day time modulo 24000: 24500 gives 500 and is open, while 39000 gives 15000 and
     * is closed.
     */
    public static boolean isMarketOpen(ServerLevel level) {
        // 每天的 0 到 15000 刻为开市时间
        long timeOfDay = level.m_46468_() % 24000;
        return timeOfDay >= 0 && timeOfDay < 15000;
    }
}
