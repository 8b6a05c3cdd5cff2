/*
 * Tests of the daily market rate, which lives in a per-level MarketVolatilityManager. On a new day
 * it moves the ratio by at most 5 within 10 to 50 and records the change as the trend. It then
 * tells every player, closes open shop menus and mirrors both numbers into ClientMarketData. Shops
 * also close at day time 15000 and reopen at 0. Host.told returns the messages a player got since
 * it was last read, so setup calls it once to discard earlier ones.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.frank.innovation_economy.client.ClientMarketData;
import me.frank.innovation_economy.client.ShopScreen;
import me.frank.innovation_economy.common.inventory.ShopMenu;
import me.frank.innovation_economy.economy.MarketVolatilityManager;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class MarketTest {
    private static ServerPlayer start() {
        ServerPlayer steve = TestWorld.start();
        Host.tick(1);
        steve.m_284548_().m_7731_(ShopTest.SHOP, ModBlocks.SHOP_BLOCK.get().m_49966_(), 3);
        Host.told(steve);
        return steve;
    }

    private static void openShop(ServerPlayer player) {
        ShopTest.useShop(player);
        assertInstanceOf(ShopScreen.class, Minecraft.m_91087_().f_91080_);
        assertInstanceOf(ShopMenu.class, player.f_36096_);
    }

    private static void assertShopClosed(ServerPlayer player) {
        assertNull(Minecraft.m_91087_().f_91080_);
        assertSame(player.f_36095_, player.f_36096_);
    }

    /**
     * The trend word follows the sign and the number is the size, so -3 gives "(down 3)", 4 gives
     * "(up 4)" and 0 gives "(unchanged)".
     */
    private static String broadcast(int ratio, int trend) {
        String t = trend > 0 ? "up " + trend : trend < 0 ? "down " + -trend : "unchanged";
        return "Today's market rate is 1 : " + ratio + " (" + t + ")";
    }

    @Test
    void aNewDayMovesTheRatioTellsEveryoneAndClosesShops() {
        ServerPlayer steve = start();
        ServerLevel level = steve.m_284548_();
        // 10000 is before the 15000 closing time, so the shop opens, and the market has not
        // updated yet on day 0.
        level.setDayTime(10000);
        openShop(steve);
        MarketVolatilityManager market = MarketVolatilityManager.get(level);
        int before = market.getCurrentRatio();
        assertEquals(0, market.getLastUpdatedDay());

        // 33999 / 24000 = 1, so this is day 1 but still before 15000. The single tick updates the
        // market, and only the rate change closes the shop.
        level.setDayTime(24000 + 9999);
        Host.tick(1);
        int ratio = market.getCurrentRatio();
        int trend = market.getTrend();
        assertTrue(Math.abs(ratio - before) <= 5 && ratio >= 10 && ratio <= 50);
        assertEquals(ratio - before, trend);
        assertEquals(List.of(broadcast(ratio, trend), "The market rate changed; the shop was closed"), Host.told(steve));
        assertEquals(ratio, ClientMarketData.getCurrentRatio());
        assertEquals(trend, ClientMarketData.getTrend());
        assertShopClosed(steve);

        // The update runs once per day, so a hundred more ticks of day 1 send nothing.
        Host.tick(100);
        assertEquals(List.of(), Host.told(steve));

        // After the calls on m_8895_, get returns a new manager object whose values and day 1 must
        // come from stored data. Because day 1 is already recorded, the next tick leaves the ratio
        // alone.
        level.m_8895_().m_78151_();
        level.m_8895_().reload();
        MarketVolatilityManager reloaded = MarketVolatilityManager.get(level);
        assertNotSame(market, reloaded);
        assertEquals(ratio, reloaded.getCurrentRatio());
        assertEquals(trend, reloaded.getTrend());
        assertEquals(1, reloaded.getLastUpdatedDay());
        Host.tick(1);
        assertEquals(List.of(), Host.told(steve));
        assertEquals(ratio, reloaded.getCurrentRatio());
    }

    @Test
    void theMarketClosesAt15000AndOpensAt0() {
        ServerPlayer steve = start();
        ServerLevel level = steve.m_284548_();
        level.setDayTime(14990);
        openShop(steve);
        // 14990 plus nine ticks reaches 14999, which is still open. The tenth tick reaches 15000,
        // tells everyone, and closes this player's menu with its own message.
        Host.tick(9);
        assertEquals(List.of(), Host.told(steve));
        assertInstanceOf(ShopMenu.class, steve.f_36096_);
        Host.tick(1);
        assertEquals(List.of("The shops are closed for the night", "The shop is closed at night"), Host.told(steve));
        assertShopClosed(steve);

        // The rate broadcast is expected within the nine ticks up to 23999, and the opening notice
        // only on the tick that reaches 24000.
        level.setDayTime(23990);
        Host.tick(9);
        MarketVolatilityManager market = MarketVolatilityManager.get(level);
        assertEquals(List.of(broadcast(market.getCurrentRatio(), market.getTrend())), Host.told(steve));
        Host.tick(1);
        assertEquals(List.of("The shops are open"), Host.told(steve));
        Host.tick(20);
        assertEquals(List.of(), Host.told(steve));
    }

    @Test
    void theRatioStaysWithin10To50AndTheTrendIsTheClampedChange() {
        ServerPlayer steve = start();
        ServerLevel level = steve.m_284548_();
        MarketVolatilityManager market = MarketVolatilityManager.get(level);
        // Each day starts the ratio at an edge, 50 on even days and 10 on odd ones, so a move past
        // it must be clamped. A roll of -4 from 10 must leave 10 and a trend of 0. Each day *
        // 24000 is a fresh day start.
        for (int day = 1; day <= 40; day++) {
            int before = day % 2 == 0 ? 50 : 10;
            market.setCurrentRatio(before);
            level.setDayTime(day * 24000L);
            Host.tick(1);
            int ratio = market.getCurrentRatio();
            assertTrue(ratio >= 10 && ratio <= 50 && Math.abs(ratio - before) <= 5, "ratio " + ratio);
            assertEquals(ratio - before, market.getTrend());
            assertEquals(ratio, ClientMarketData.getCurrentRatio());
            assertEquals(ratio - before, ClientMarketData.getTrend());
        }
    }
}
