/*
 * Follows a credit card from its first use, which binds it to the user for a 1000-coin fee, to
 * later uses by the owner, which open CreditCardMenu and its screen. Also checks that short funds,
 * or use by another player, change nothing.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.money;
import static me.frank.innovation_economy.TestWorld.tooltip;
import static me.frank.innovation_economy.TestWorld.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.client.CreditCardScreen;
import me.frank.innovation_economy.common.inventory.CreditCardMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Host;

class CreditCardTest {
    @Test
    void firstUseBindsForTheFeeThenTheOwnerOpensTheCardScreen() {
        ServerPlayer player = TestWorld.start();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        money(player).setCoins(1500);
        Host.told(player);
        ItemStack card = use(player, new ItemStack(ModItems.CREDIT_CARD.get()));
        assertEquals("Steve", card.m_41783_().m_128461_("card_owner"));
        // 1500 minus the 1000 fee leaves 500, on the server player and the client player alike.
        assertEquals(500, money(player).getCoins());
        assertEquals(500, money(local).getCoins());
        assertEquals(List.of("The card is now bound to Steve", "Binding fee paid: 1000 coins"), Host.told(player));
        assertTrue(card.m_41790_());
        assertEquals(List.of("Credit Card", "Owner: §eSteve", "Hold Shift for details"), tooltip(card));
        // The binding use opens no screen; only the next use does.
        assertNull(Minecraft.m_91087_().f_91080_);

        use(player, card);
        assertInstanceOf(CreditCardMenu.class, player.f_36096_);
        CreditCardScreen screen = assertInstanceOf(CreditCardScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(player.f_36096_.f_38840_, screen.getMenu().f_38840_);
        assertEquals(500, money(player).getCoins());

        player.m_150109_().f_35974_.set(1, new ItemStack(ModItems.GOLD_COIN.get(), 2));
        // The screen corner is at 232, 97, and the slot drawn at 8, 142 holds the card. Clicking
        // it leaves the cursor empty and the card still in hotbar 0.
        Minecraft.m_91087_().click(232 + 8 + 8, 97 + 142 + 8, 0);
        assertTrue(player.f_36096_.m_142621_().m_41619_());
        assertSame(card, player.m_150109_().f_35974_.get(0));
        Minecraft.m_91087_().moveMouse(232 + 8 + 8, 97 + 84 + 8);
        // Key 49 over the slot at 8, 84, and key 70 with a second card in the off hand, move
        // neither card.
        Minecraft.m_91087_().pressKey(49);
        assertSame(card, player.m_150109_().f_35974_.get(0));
        ItemStack offhandCard = new ItemStack(ModItems.CREDIT_CARD.get());
        player.m_150109_().f_35976_.set(0, offhandCard);
        Minecraft.m_91087_().pressKey(70);
        assertSame(offhandCard, player.m_150109_().f_35976_.get(0));
        // The slot at 26, 142 behaves normally: one click picks up both gold coins placed at index
        // 1.
        Minecraft.m_91087_().click(232 + 26 + 8, 97 + 142 + 8, 0);
        assertEquals(2, player.f_36096_.m_142621_().m_41613_());
    }

    @Test
    void shortFundsAndOtherPlayersAreRefused() {
        ServerPlayer steve = TestWorld.start();
        money(steve).setCoins(999);
        Host.told(steve);
        ItemStack card = use(steve, new ItemStack(ModItems.CREDIT_CARD.get()));
        // 999 is one short of the fee, so no owner is written and nothing is paid.
        assertFalse(card.m_41783_().m_128441_("card_owner"));
        assertFalse(card.m_41790_());
        assertEquals(999, money(steve).getCoins());
        assertEquals(List.of("Not enough coins to bind the card"), Host.told(steve));
        assertEquals("Not bound; use it to bind it to you", tooltip(card).get(1));

        card.m_41784_().m_128359_("card_owner", "Steve");
        ServerPlayer alex = Host.logIn("Alex", 0);
        // Alex uses a copy carrying Steve's owner tag and is refused, with no menu and no screen
        // opened.
        use(alex, card.m_41777_());
        assertEquals(List.of("This card belongs to Steve"), Host.told(alex));
        assertSame(alex.f_36095_, alex.f_36096_);
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
