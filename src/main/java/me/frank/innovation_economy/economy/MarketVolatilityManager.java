/*
 * Keeps one market ratio that drifts by a random step each time a new day value arrives, and is
 * stored as saved data. Callers fetch the shared instance through get, then pass the current day
 * to checkAndTickDay. A new day triggers one clamped step, a chat broadcast and a packet to every
 * player carrying the ratio and trend. Each change calls m_77762_ on the saved data.
 */
package me.frank.innovation_economy.economy;

import java.util.Random;

import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.networking.S2CMarketRatioPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MarketVolatilityManager extends SavedData {
    private static final String DATA_NAME = "innovation_economy_market_rate";
    private static final int DEFAULT_RATIO = 20;
    private static final int MIN_RATIO = 10;
    private static final int MAX_RATIO = 50;

    private int currentRatio = DEFAULT_RATIO;
    private int lastTrend = 0;
    /**
     * -1 means no day has been processed yet, so the first checkAndTickDay with any non-negative
     * day runs an update.
     */
    private long lastUpdatedDay = -1L;

    private final Random random = new Random();

    public int getCurrentRatio() {
        return currentRatio;
    }

    public int getLastTrend() {
        return lastTrend;
    }

    public int getTrend() {
        return lastTrend;
    }

    public void setCurrentRatio(int ratio) {
        // Clamps before storing, so 48 + 5 = 53 is stored as 50 and 12 - 5 = 7 is stored as 10.
        this.currentRatio = Math.max(MIN_RATIO, Math.min(MAX_RATIO, ratio));
        m_77762_();
    }

    public boolean checkAndTickDay(ServerLevel level, long currentDay) {
        // Any different day value triggers an update, including a smaller one; repeating the same
        // day returns false and changes nothing.
        if (this.lastUpdatedDay != currentDay) {
            this.lastUpdatedDay = currentDay;
            updateDailyVolatility(level);
            m_77762_();
            return true;
        }
        return false;
    }

    public void updateDailyVolatility(ServerLevel level) {
        int oldRatio = currentRatio;
        // nextInt(11) yields 0..10, so the step runs from -5 to +5 inclusive.
        int change = random.nextInt(11) - 5;
        setCurrentRatio(currentRatio + change);
        // The trend is taken after clamping, so from 48 a roll of +5 stores 50 and records a trend
        // of 2.
        this.lastTrend = currentRatio - oldRatio;

        MutableComponent trendComponent;
        if (lastTrend > 0) {
            trendComponent = Component.m_237110_("chat.innovation_economy.trend.up", lastTrend)
                    .m_130940_(ChatFormatting.GREEN);
        } else if (lastTrend < 0) {
            // The down message receives the magnitude, so a trend of -3 is shown as 3 in red.
            trendComponent = Component.m_237110_("chat.innovation_economy.trend.down", Math.abs(lastTrend))
                    .m_130940_(ChatFormatting.RED);
        } else {
            trendComponent = Component.m_237115_("chat.innovation_economy.trend.flat")
                    .m_130940_(ChatFormatting.YELLOW);
        }

        // 当前比率数值字符串
        Component ratioComponent = Component.m_237113_(String.valueOf(currentRatio)).m_130940_(ChatFormatting.GOLD);

        // 拼接成最终播报内容
        Component message = Component.m_237110_("chat.innovation_economy.daily_rate_broadcast",
                ratioComponent, trendComponent);

        level.m_7654_().m_6846_().m_240416_(message, false);

        // Clients get the new ratio and trend after each daily step.
        ModMessages.sendToAllPlayers(new S2CMarketRatioPacket(currentRatio, lastTrend));

        m_77762_();
    }

    public static MarketVolatilityManager get(ServerLevel level) {
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        // Loads the record named DATA_NAME when one exists, otherwise builds a fresh instance with
        // the default values.
        return storage.m_164861_(MarketVolatilityManager::load, MarketVolatilityManager::new, DATA_NAME);
    }

    /**
     * Missing keys fall back to the defaults, so a partial tag loads as ratio 20, trend 0 and no
     * processed day.
     */
    public static MarketVolatilityManager load(CompoundTag tag) {
        MarketVolatilityManager data = new MarketVolatilityManager();
        data.currentRatio = tag.m_128441_("currentRatio") ? tag.m_128451_("currentRatio") : DEFAULT_RATIO;
        data.lastTrend = tag.m_128441_("lastTrend") ? tag.m_128451_("lastTrend") : 0;
        data.lastUpdatedDay = tag.m_128441_("lastUpdatedDay") ? tag.m_128454_("lastUpdatedDay") : -1L;
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("currentRatio", currentRatio);
        tag.m_128405_("lastTrend", lastTrend);
        tag.m_128356_("lastUpdatedDay", lastUpdatedDay);
        return tag;
    }

    public long getLastUpdatedDay() {
        return lastUpdatedDay;
    }
}
