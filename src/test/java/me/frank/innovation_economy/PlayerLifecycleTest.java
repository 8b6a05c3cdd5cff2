/*
 * Checks that a player's coin and emerald balance, held in the PlayerMoneyProvider capability,
 * carries over to the new ServerPlayer after both respawn variants, together with lottery slot
 * data. The same data must also be sent again to the client after a dimension change and after a
 * fresh login, which additionally carries the market ratio.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.money;
import static me.frank.innovation_economy.TestWorld.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import me.frank.innovation_economy.client.ClientMarketData;
import me.frank.innovation_economy.client.LotteryScreen;
import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.lottery.ServerLotteryData;
import me.frank.innovation_economy.economy.MarketVolatilityManager;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

class PlayerLifecycleTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Twelve gold coins give 1200 coins and the second use gives 3 emeralds. Lottery slot 2 gets a
     * stack of 4.
     */
    private static ServerPlayer startWithMoneyAndPrize() {
        ServerPlayer player = TestWorld.start();
        use(player, new ItemStack(ModItems.GOLD_COIN.get(), 12));
        use(player, new ItemStack(Items.f_42616_, 3));
        ServerLotteryData.setSlotData(player, 2, new ItemStack(Items.f_42415_, 4), 3, 500, 10, true);
        return player;
    }

    /**
     * Compares the server object and the client player, then empties client prize slot 2 so the
     * next check can only pass if the data is sent again.
     */
    private static void assertSynced(ServerPlayer player) {
        assertSame(player, MC.f_91074_.getServerPlayer());
        for (Player p : new Player[] {player, MC.f_91074_}) {
            assertEquals(1200, money(p).getCoins());
            assertEquals(3, money(p).getEmeralds());
        }
        assertEquals(4, LotteryScreen.prizeStacks[2].m_41613_());
        assertSame(Items.f_42415_, LotteryScreen.prizeStacks[2].m_41720_());
        LotteryScreen.prizeStacks[2] = ItemStack.f_41583_;
    }

    @Test
    void deathAndEndExitClonesKeepAndResendTheBalanceAndLotterySlots() {
        ServerPlayer player = startWithMoneyAndPrize();
        // Emptied first for the same reason, so only a resend after the respawn can fill it.
        LotteryScreen.prizeStacks[2] = ItemStack.f_41583_;
        ServerPlayer dead = player;
        player = Host.server().m_6846_().respawn(dead, true);
        assertSynced(player);
        // The old player object must have lost the capability once the clone took its data.
        assertFalse(dead.getCapability(PlayerMoneyProvider.PLAYER_MONEY).isPresent());
        player = Host.server().m_6846_().respawn(player, false);
        assertSynced(player);
    }

    @Test
    void dimensionChangeAndLoginResendTheBalanceLotterySlotsAndRatio() {
        ServerPlayer player = startWithMoneyAndPrize();
        LotteryScreen.prizeStacks[2] = ItemStack.f_41583_;
        player.changeDimension(Host.server().m_129880_(Level.f_46429_));
        assertSynced(player);

        // A fresh world starts at ratio 20. The server is set to 37 before logging out, so the
        // login must carry the new value.
        assertEquals(20, ClientMarketData.getCurrentRatio());
        MarketVolatilityManager.get(player.m_284548_()).setCurrentRatio(37);
        Host.server().m_6846_().logOut(player);
        MC.logOut();
        assertSynced(Host.logIn("Steve", 2));
        assertEquals(37, ClientMarketData.getCurrentRatio());
    }
}
