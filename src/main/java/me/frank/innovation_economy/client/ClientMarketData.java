/*
 * Static client-side cache of the exchange ratio and its trend, replaced together by set and read
 * by two getters; before any set call they read 20 and 0.
 */
package me.frank.innovation_economy.client;

/**
 * 客户端市场数据缓存
 */
public class ClientMarketData {

    // 核心数据
    private static int currentRatio = 20; // 默认 20
    private static int trend = 0;         // 默认无趋势

    /**
     * 设置最新数据
     */
    public static void set(int ratio, int lastTrend) {
        currentRatio = ratio;
        trend = lastTrend;
    }

    /**
     * 获取当前兑换比率
     */
    public static int getCurrentRatio() {
        return currentRatio;
    }

    /**
     * 获取汇率趋势
     */
    public static int getTrend() {
        return trend;
    }
}
