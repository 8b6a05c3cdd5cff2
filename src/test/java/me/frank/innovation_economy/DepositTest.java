/*
 * Uses coin, coin pile and f_42616_ stacks through the server and checks what reaches the player's
 * balances, the client copy and the chat.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.money;
import static me.frank.innovation_economy.TestWorld.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;

class DepositTest {
    @Test
    void rightClickDepositsTheWholeStackAndSyncsTheClient() {
        ServerPlayer player = TestWorld.start();
        Host.told(player);
        // 64 gold coin piles at 900 each make 57600, and the stack comes back empty.
        assertTrue(use(player, new ItemStack(ModItems.GOLD_COIN_PILE.get(), 64)).m_41619_());
        assertEquals(57600, money(player).getCoins());
        assertEquals(57600, money(Minecraft.m_91087_().f_91074_).getCoins());
        assertEquals(List.of("Deposited §6Coin: 57600 (from 64 items)"), Host.told(player));

        // An f_42616_ stack goes only to the emerald balance; coins stay at 57600.
        use(player, new ItemStack(Items.f_42616_, 5));
        assertEquals(5, money(player).getEmeralds());
        assertEquals(57600, money(player).getCoins());
        assertEquals(5, money(Minecraft.m_91087_().f_91074_).getEmeralds());
    }

    @Test
    void eachCoinCountsItsValueCreativeKeepsTheStackOtherItemsKeepTheirUse() {
        ServerPlayer player = TestWorld.start();
        Item[] coins = {ModItems.COPPER_COIN.get(), ModItems.IRON_COIN.get(), ModItems.GOLD_COIN.get(), ModItems.DIAMOND_COIN.get(), ModItems.NETHERITE_COIN.get(),
                ModItems.COPPER_COIN_PILE.get(), ModItems.IRON_COIN_PILE.get(), ModItems.GOLD_COIN_PILE.get(), ModItems.DIAMOND_COIN_PILE.get(), ModItems.NETHERITE_COIN_PILE.get()};
        // Each pile counts as nine of its coin, so the values run 1 to 10000 for coins and 9 to
        // 90000 for piles; each pass uses two of one kind.
        int[] values = {1, 10, 100, 1000, 10000, 9, 90, 900, 9000, 90000};
        for (int i = 0; i < coins.length; i++) {
            money(player).setCoins(0);
            use(player, new ItemStack(coins[i], 2));
            assertEquals(2 * values[i], money(player).getCoins(), coins[i].toString());
        }

        player.m_150110_().f_35937_ = true;
        // With f_35937_ set, the stack of 3 comes back whole yet still pays: the last pass left
        // 180000, and 3 iron coins add 30.
        assertEquals(3, use(player, new ItemStack(ModItems.IRON_COIN.get(), 3)).m_41613_());
        assertEquals(180030, money(player).getCoins());
        player.m_150110_().f_35937_ = false;

        money(player).setCoins(0);
        Host.told(player);
        // With no coins, binding the card is refused and the stack stays at one. The plain stack
        // of 7 after it is left alone, and neither balance moves.
        assertEquals(1, use(player, new ItemStack(ModItems.CREDIT_CARD.get())).m_41613_());
        assertEquals(List.of("Not enough coins to bind the card"), Host.told(player));
        assertEquals(7, use(player, new ItemStack(Items.f_42416_, 7)).m_41613_());
        assertEquals(0, money(player).getCoins());
        assertEquals(0, money(player).getEmeralds());
    }
}
