/*
 * Registers a "market" command tree on the Forge event bus with two subcommands. "status" is open
 * to every player: it looks up the market manager for the sender's level and replies with the
 * current day, the last updated day and the current ratio. "refresh" is limited to sources with
 * permission level 2: it runs the volatility update at once and broadcasts a success message to
 * operators. Both subcommands report success to Brigadier by returning 1.
 */
package me.frank.innovation_economy.command;

import com.mojang.brigadier.CommandDispatcher;

import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MarketCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Register the root command "market"
        dispatcher.register(Commands.m_82127_("market")
                
                // ============================================================
                // /market status
                // Permission: All players (no permission level needed)
                // ============================================================
                .then(Commands.m_82127_("status")
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            // The manager is looked up from the level the command source is in, so
                            // both subcommands act on that level's data.
                            ServerLevel level = source.m_81372_();
                            
                            // 获取市场波动管理器实例
                            MarketVolatilityManager manager = MarketVolatilityManager.get(level);
                            
                            // 计算当前是第几天 (世界日时 / 24000)
                            long currentDay = level.m_46468_() / 24000L;
                            // The ratio is read once, before feedback is sent, but
                            // getLastUpdatedDay is called inside the message supplier, so it is
                            // read only when the message is built.
                            int currentRatio = manager.getCurrentRatio();

                            // Send feedback (current day / last updated day / current market ratio)
                            source.m_288197_(
                                    () -> Component.m_237110_("command.innovation_economy.status", 
                                            currentDay, 
                                            manager.getLastUpdatedDay(),
                                            currentRatio), 
                                    false);
                            // Returning 1 counts as one success for the command.
                            return 1;
                        }))

                // ============================================================
                // /market refresh
                // Permission: Game Master (Permission Level 2)
                // ============================================================
                .then(Commands.m_82127_("refresh")
                        .requires(source -> source.m_6761_(2)) 
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            // Same level lookup as in status, so refresh updates the data that
                            // status later reads.
                            ServerLevel level = source.m_81372_();
                            
                            // 强制获取并更新市场数据
                            MarketVolatilityManager manager = MarketVolatilityManager.get(level);
                            // Runs the update straight from the command instead of waiting for the
                            // day to change; status then shows the new value through
                            // getCurrentRatio.
                            manager.updateDailyVolatility(level);
                            
                            // 提示管理员:刷新成功
                            source.m_288197_(
                                    () -> Component.m_237115_("command.innovation_economy.refresh_success"), 
                                    true); // Broadcast to operators is true
                            // Reached only after the update call returns; an exception thrown by
                            // the update never gets here.
                            return 1;
                        }))
        );
    }
}
