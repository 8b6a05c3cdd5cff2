/*
 * Server-side Forge handlers for the economy and lottery features. They register the lottery prize
 * reload listener, warn at server start if the prize pool is empty, and add ash drops to monsters
 * killed by one damage type. They attach the money capability to players and copy it across
 * clones. They push money, market ratio and lottery slot snapshots to the client on login, and
 * only money and lottery snapshots on dimension change and respawn. Every server tick checks each
 * online player's lottery store, whose open time in ServerLotteryData is 0 while unopened, against
 * a 24000-tick lifetime, warns once near the end and resets it on expiry. Item entities carrying a
 * GlowColor tag are set glowing and put on a colored scoreboard team.
 */
package me.frank.innovation_economy.common;

import java.util.Random;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.lottery.LotteryPoolManager;
import me.frank.innovation_economy.common.lottery.LotteryPrizeReloadListener;
import me.frank.innovation_economy.common.lottery.ServerLotteryData;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.networking.S2CGlowEntityPacket;
import me.frank.innovation_economy.common.networking.S2CMarketRatioPacket;
import me.frank.innovation_economy.common.networking.S2CSyncLotteryDataPacket;
import me.frank.innovation_economy.common.networking.S2CSyncMoneyPacket;
import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
class ForgeGameEvents {

    /**
     * One shared generator for the ash drop rolls.
     */
    private static final Random RANDOM = new Random();

    // ================= Lottery Data Management =================

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Adds the prize listener on every reload event, so prize data is read again each time
        // server data reloads.
        event.addListener(new LotteryPrizeReloadListener());
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Only logs a warning; the server keeps starting with an empty pool.
        if (LotteryPoolManager.isEmpty()) {
            System.err.println("[InnovationEconomy] Warning: The current lottery pool is empty! Please check if JSON files are configured under the data/innovation_economy/lottery_prizes/ directory");
        }
    }

    // ================= Mob Drops Event =================

    @SubscribeEvent
    public static void onMobDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Skips client levels and every entity that is not a Monster.
        if (entity.m_9236_().m_5776_() || !(entity instanceof Monster)) return;

        // Ash only drops for the matching damage type
        if (event.getSource().m_276093_(DamageTypes.f_268468_)) {
            float dropChance = 0.5f;
            // nextFloat returns a value in [0, 1), so comparing it below 0.5 drops ash half of the
            // time.
            if (RANDOM.nextFloat() < dropChance) {
                ItemStack ashStack = new ItemStack(ModItems.ASH.get(), 1);
                // Placed half a block above the mob's position.
                ItemEntity ashEntity = new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), ashStack);
                ashEntity.m_32060_();
                // Added to the event's drop list rather than spawned directly, so it is dropped
                // together with the mob's other loot.
                event.getDrops().add(ashEntity);
            }
        }
    }

    // ================= Player Log-in, Re-spawn, Dimension Change, Clone Sync =================

    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            // Checking first avoids attaching a second provider when the entity already has the
            // money capability.
            if (!event.getObject().getCapability(PlayerMoneyProvider.PLAYER_MONEY).isPresent()) {
                event.addCapability(new ResourceLocation("innovation_economy", "properties"), new PlayerMoneyProvider());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // After death the original player's capabilities are invalidated, so they must be revived
        // before the balances can be read.
        if (event.isWasDeath()) event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(oldStore -> {
            event.getEntity().getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(newStore -> {
                newStore.setCoins(oldStore.getCoins());
                newStore.setEmeralds(oldStore.getEmeralds());
            });
        });
        // Invalidated again after copying so the dead player's capability is not left active.
        if (event.isWasDeath()) event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login is the only one of these hooks that also sends the market ratio.
        if (!event.getEntity().m_9236_().m_5776_() && event.getEntity() instanceof ServerPlayer player) {
            syncPlayerMoney(player);
            // Sends the ratio and trend that the player's current level's market manager holds.
            syncMarketRatio(player);
            syncPlayerLotteryData(player); // 玩家重进游戏主动补发数据
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Runs on the server only; sends the money and lottery snapshots again after a dimension
        // change.
        if (!event.getEntity().m_9236_().m_5776_() && event.getEntity() instanceof ServerPlayer player) {
            syncPlayerMoney(player);
            syncPlayerLotteryData(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Runs on the server only; sends the money and lottery snapshots again after respawn.
        if (!event.getEntity().m_9236_().m_5776_() && event.getEntity() instanceof ServerPlayer player) {
            syncPlayerMoney(player);
            syncPlayerLotteryData(player);
        }
    }

    // ================= 动态全局 Tick 事件 =================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only in the END phase, so the countdown is checked once per server tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            // A value of 0 or less means the store is unopened and the player is skipped.
            long storeOpenGameTime = ServerLotteryData.getStoreOpenGameTime(player);

            if (storeOpenGameTime > 0) {
                long currentGameTime = player.m_284548_().m_46467_();
                // Example: open at 10000, now 31000, elapsed 21000, remaining 24000 - 21000 =
                // 3000, which is at most 3600 and above 0, so the warning fires; at 34000
                // remaining is 0 and the store expires.
                long elapsedTicks = currentGameTime - storeOpenGameTime;
                long storeLifetimeTicks = 24000L;
                long remainingTicks = storeLifetimeTicks - elapsedTicks;

                long threeMinutesTicks = 3600L;
                // 3600 ticks is three minutes at 20 ticks per second; the warned flag stops the
                // message from repeating every tick, and remaining > 0 keeps it off the expiry
                // tick.
                if (remainingTicks <= threeMinutesTicks && remainingTicks > 0 && !ServerLotteryData.hasWarned3Min(player)) {
                    ServerLotteryData.setWarned3Min(player, true);
                    player.m_213846_(Component.m_237115_("chat.innovation_economy.lottery.warn_3min"));
                    player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }

                // 时间到达后重置并通知客户端清理残影
                if (remainingTicks <= 0) {
                    // 重置为未开启状态
                    ServerLotteryData.resetToUnopened(player);

                    // The store is reset before the message, so on the next tick the open time is
                    // 0 and this branch cannot run again.
                    player.m_213846_(Component.m_237115_("chat.innovation_economy.lottery.expired"));
                    player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 0.75F);

                    // 向客户端发送清空的槽位数据，让客户端归零并停止倒计时
                    for (int i = 0; i < 5; i++) {
                        // Clears all five slots, 0 to 4, with zero values, an empty stack and open
                        // time 0, which the client reads as a closed store.
                        ModMessages.sendToPlayer(new S2CSyncLotteryDataPacket(
                                i,
                                0,
                                0,
                                false,
                                0L,
                                ItemStack.f_41583_,
                                false,
                                0L
                        ), player);
                    }
                }
            }
        }
    }

    // ================= 掉落物发光渲染 =================

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Glow setup is done only in server levels.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof ItemEntity itemEntity) {
            ItemStack stack = itemEntity.m_32055_();
            // Needs a tag with a GlowColor string, e.g. "red".
            if (stack.m_41782_() && stack.m_41783_() != null && stack.m_41783_().m_128441_("GlowColor")) {
                String color = stack.m_41783_().m_128461_("GlowColor");
                itemEntity.m_146915_(true);

                if (event.getLevel().m_7654_() != null) {
                    Scoreboard scoreboard = event.getLevel().m_7654_().m_129896_();
                    String teamName = "glow_" + color;

                    // One team per color name, e.g. "red" gives "glow_red", made on first use; the
                    // team gets a color only if the upper-cased name, "RED", matches a
                    // ChatFormatting value, otherwise it stays uncolored.
                    PlayerTeam team = scoreboard.m_83489_(teamName);
                    if (team == null) {
                        team = scoreboard.m_83492_(teamName);
                        ChatFormatting format = ChatFormatting.m_126657_(color.toUpperCase());
                        if (format != null) {
                            team.m_83351_(format);
                        }
                    }

                    // An item entity already on a team keeps that team.
                    if (scoreboard.m_83500_(itemEntity.m_6302_()) == null) {
                        scoreboard.m_6546_(itemEntity.m_6302_(), team);
                    }
                }

                // Clients tracking the item get its network id and color name.
                ModMessages.sendToPlayersTrackingEntity(new S2CGlowEntityPacket(itemEntity.m_19879_(), color), itemEntity);
            }
        }
    }

    // ================= 私有静态数据同步方法 =================

    private static void syncPlayerMoney(ServerPlayer player) {
        // Sends nothing if the player has no money capability.
        player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
            ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
        });
    }

    private static void syncMarketRatio(ServerPlayer player) {
        MarketVolatilityManager marketManager = MarketVolatilityManager.get(player.m_284548_());
        int ratio = marketManager.getCurrentRatio();
        int trend = marketManager.getTrend();
        ModMessages.sendToPlayer(new S2CMarketRatioPacket(ratio, trend), player);
    }

    // 同步玩家保存的彩票缓存数据
    private static void syncPlayerLotteryData(ServerPlayer player) {
        // 获取该玩家商店开启时的游戏内时间戳
        long storeOpenGameTime = ServerLotteryData.getStoreOpenGameTime(player);
        // The tick handler only sees online players, so this check catches a store whose lifetime
        // ran out while the player was away.
        long currentGameTime = player.m_284548_().m_46467_();

        // 游戏内总时间超过 24000 即判定玩家彩票过期
        if (storeOpenGameTime > 0 && (currentGameTime - storeOpenGameTime >= 24000L)) {
            ServerLotteryData.resetToUnopened(player);
            // Zeroed so the snapshot below tells the client the store is closed.
            storeOpenGameTime = 0L;
        }

        // 发送快照给客户端
        for (int i = 0; i < 5; i++) {
            // One packet per slot 0 to 4, each carrying the same store open time.
            ModMessages.sendToPlayer(new S2CSyncLotteryDataPacket(
                    i,
                    ServerLotteryData.getQuality(player, i),
                    ServerLotteryData.getDiscount(player, i),
                    ServerLotteryData.isEmerald(player, i),
                    ServerLotteryData.getBasePrice(player, i),
                    ServerLotteryData.getPrizeStack(player, i),
                    ServerLotteryData.isPurchased(player, i),
                    storeOpenGameTime
            ), player);
        }
    }
}
