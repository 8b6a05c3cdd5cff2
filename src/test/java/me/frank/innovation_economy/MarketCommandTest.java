/*
 * Runs the /market commands as a player through the host and checks their return codes, the
 * messages the player is told, and the ratio held both by MarketVolatilityManager and by the
 * client's ClientMarketData.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.client.ClientMarketData;
import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class MarketCommandTest {

    @Test
    void statusAnswersDayAndRatio() {
        ServerPlayer player = TestWorld.start();
        // Discards earlier messages so that only the command's reply is read.
        Host.told(player);
        assertEquals(1, Host.command(player, "/market status"));
        // A fresh world is on day 0, has never updated (day -1) and trades at 1 : 20.
        assertEquals(List.of("Day 0, last update on day -1, rate 1 : 20"), Host.told(player));
    }

    @Test
    void refreshNeedsOpLevelTwoAndMovesTheRatio() {
        ServerPlayer player = TestWorld.start("Alex", 0);
        // At permission level 0 the refresh fails with 0, and the ratio stays at 20.
        assertEquals(0, Host.command(player, "/market refresh"));
        MarketVolatilityManager manager = MarketVolatilityManager.get(player.m_284548_());
        assertEquals(20, manager.getCurrentRatio());

        player.setPermissionLevel(2);
        Host.told(player);
        assertEquals(1, Host.command(player, "/market refresh"));
        int after = manager.getCurrentRatio();
        // After a refresh, the trend is the new ratio minus the old 20, and the client already
        // holds the new ratio.
        assertEquals(after - 20, manager.getTrend());
        assertEquals(after, ClientMarketData.getCurrentRatio());
        List<String> told = Host.told(player);
        assertTrue(told.get(0).startsWith("Today's market rate is 1 : " + after), told.toString());
        assertEquals("The market rate was refreshed", told.get(told.size() - 1));
    }
}
