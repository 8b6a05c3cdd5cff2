/*
 * Opens a bound credit card's screen and drives it with clicks and typed text. After each press it
 * reads the status from the first rendered frame and checks balances on both the server player and
 * the client player. Covers coin and f_42616_ withdrawal, Deposit All, both exchange directions at
 * ratio 20, refusals, input filtering, and which presses send a message.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.count;
import static me.frank.innovation_economy.TestWorld.money;
import static me.frank.innovation_economy.TestWorld.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.common.PlayerMoney;
import me.frank.innovation_economy.economy.MarketVolatilityManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.Test;

class CreditCardScreenTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private ServerPlayer player;

    private void open() {
        player = TestWorld.start();
        ItemStack card = new ItemStack(ModItems.CREDIT_CARD.get());
        // With the owner tag already set to Steve, the first use opens the screen instead of
        // binding the card.
        card.m_41784_().m_128359_("card_owner", "Steve");
        use(player, card);
    }

    private AbstractWidget widget(String label) {
        // A null label picks the first EditBox; otherwise it picks the first widget whose message
        // text equals the label. If none matches, it throws.
        return MC.f_91080_.getWidgets().stream().filter(w -> label == null ? w instanceof EditBox : w.m_6035_().getString().equals(label)).findFirst().orElseThrow();
    }

    private void click(AbstractWidget w) {
        MC.click(w.m_252754_() + 5, w.m_252907_() + 5, 0);
    }

    /** Clicks a mode icon: 0 the left (deposit/withdraw), 1 the right (exchange). */
    private void mode(int icon) {
        AbstractWidget box = widget(null);
        // The icons sit at fixed offsets from the amount box: start 44 pixels to its left, then
        // move 15 in for the left icon or 150 for the right one.
        MC.click(box.m_252754_() - 44 + (icon == 0 ? 15 : 150), box.m_252907_() + 1, 0);
    }

    /** Types the amount and presses a button; answers what the frame shows after it, then lets the status fade. */
    private List<String> enter(String amount, String button) {
        if (amount != null) {
            click(widget(null));
            MC.typeText(amount);
        }
        click(widget(button));
        List<String> shown = MC.renderFrame().getStrings();
        // Without these 40 frames, the next call's first frame could still show this status.
        for (int i = 0; i < 40; i++) MC.renderFrame();
        return shown;
    }

    private void assertBalance(int coins, int emeralds) {
        // Matching numbers on both copies show that the change reached the client.
        for (PlayerMoney m : List.of(money(player), money(MC.f_91074_))) {
            assertEquals(coins, m.getCoins());
            assertEquals(emeralds, m.getEmeralds());
        }
    }

    @Test
    void withdrawDepositAllAndExchangeThroughTheScreen() {
        open();
        assertEquals(20, MarketVolatilityManager.get(player.m_284548_()).getCurrentRatio());
        money(player).setCoins(12345);
        money(player).setEmeralds(7);

        assertTrue(enter("12345", "Confirm").contains("Done"));
        assertBalance(0, 7);
        // 12345 comes out as 1 netherite (10000), 2 diamond (2000), 3 gold (300), 4 iron (40) and
        // 5 copper (5).
        assertEquals(List.of(1, 2, 3, 4, 5), List.of(count(player, ModItems.NETHERITE_COIN.get()), count(player, ModItems.DIAMOND_COIN.get()),
                count(player, ModItems.GOLD_COIN.get()), count(player, ModItems.IRON_COIN.get()), count(player, ModItems.COPPER_COIN.get())));

        mode(0);
        // After the left icon is clicked, the same Confirm withdraws 7 f_42616_ instead of coins.
        assertTrue(enter("7", "Confirm").contains("Done"));
        assertBalance(0, 0);
        assertEquals(7, count(player, Items.f_42616_));

        assertTrue(enter(null, "Deposit All").contains("Deposited"));
        assertBalance(12345, 7);
        assertEquals(0, count(player, Items.f_42616_) + count(player, ModItems.COPPER_COIN.get()) + count(player, ModItems.NETHERITE_COIN.get()));

        mode(1);
        player.m_150109_().m_36054_(new ItemStack(ModItems.GOLD_COIN.get()));
        // At ratio 20, entering 50 buys 2 for 40, paid from the 100-coin gold coin. The 60 in
        // change returns as 6 iron coins, and the account is untouched.
        assertTrue(enter("50", "Confirm").contains("Done"));
        assertEquals(List.of(2, 0, 6), List.of(count(player, Items.f_42616_), count(player, ModItems.GOLD_COIN.get()), count(player, ModItems.IRON_COIN.get())));
        assertBalance(12345, 7);

        player.m_150109_().m_36054_(new ItemStack(ModItems.COPPER_COIN.get(), 3));
        // Entering 100 buys 5. The 63 coins in hand (6 iron, 3 copper) are spent first and the
        // account pays the other 37, so 12345 drops to 12308.
        assertTrue(enter("100", "Confirm").contains("Done"));
        assertEquals(0, count(player, ModItems.IRON_COIN.get()) + count(player, ModItems.COPPER_COIN.get()));
        assertEquals(7, count(player, Items.f_42616_));
        assertBalance(12308, 7);

        mode(1);
        // Clicking the right icon again reverses the direction: 9 sell for 180 coins, paid out as
        // 1 gold and 8 iron. Seven come from the inventory and two from the account, which goes
        // from 7 to 5.
        assertTrue(enter("9", "Confirm").contains("Done"));
        assertEquals(0, count(player, Items.f_42616_));
        assertBalance(12308, 5);
        assertEquals(List.of(1, 8), List.of(count(player, ModItems.GOLD_COIN.get()), count(player, ModItems.IRON_COIN.get())));

        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 2));
        // Exchange All sells the 2 in hand for 40, which adds 4 iron coins to make 12.
        assertTrue(enter(null, "Exchange All").contains("Done"));
        assertEquals(List.of(0, 1, 12), List.of(count(player, Items.f_42616_), count(player, ModItems.GOLD_COIN.get()), count(player, ModItems.IRON_COIN.get())));
        mode(1);
        enter(null, "Exchange All");
        // Back in the buying direction, Exchange All spends 1 gold and 12 iron (220 coins) on 11.
        assertEquals(List.of(11, 0, 0), List.of(count(player, Items.f_42616_), count(player, ModItems.GOLD_COIN.get()), count(player, ModItems.IRON_COIN.get())));
        assertBalance(12308, 5);
    }

    @Test
    void refusalsChangeNothing() {
        open();
        money(player).setCoins(100);
        List<Object> delivered = NetworkRegistry.getChannel(new ResourceLocation("innovation_economy", "messages")).getDelivered();

        assertTrue(enter("101", "Confirm").contains("Not enough money"));
        assertBalance(100, 0);
        assertTrue(enter(null, "Deposit All").contains("Not enough money"));

        // Confirming 0, confirming an empty box and pressing Deposit All add exactly two messages,
        // and the 0 shows neither status.
        int sent = delivered.size();
        List<String> shown = enter("0", "Confirm");
        assertEquals("0", ((EditBox) widget(null)).m_94155_());
        enter("", "Confirm");
        enter("", "Deposit All");
        assertEquals(sent + 2, delivered.size());
        assertFalse(shown.contains("Not enough money") || shown.contains("Done"));
        ((EditBox) widget(null)).m_94144_("");
        click(widget(null));
        MC.typeText("1x2345678901");
        // Non-digits are dropped, and input stops at nine digits.
        assertEquals("123456789", ((EditBox) widget(null)).m_94155_());

        mode(1);
        // 19 is below the price of one at ratio 20, and 120 exceeds the 100 held. Afterwards only
        // the card remains in the inventory.
        assertTrue(enter("19", "Confirm").contains("Not enough money"));
        assertTrue(enter("120", "Confirm").contains("Not enough money"));
        assertBalance(100, 0);
        assertEquals(1, player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).count());
    }
}
