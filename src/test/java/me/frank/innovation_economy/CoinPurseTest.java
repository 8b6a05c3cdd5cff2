/*
 * Drives a coin purse through server item use and its client screen. Shift-clicks sort coins and
 * f_42616_ items into fixed purse slots, the purse refuses other items and cannot itself be moved,
 * and closing the screen writes the contents into the purse's tag, which both the tooltip and a
 * reopened menu read back.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.client.CoinPurseScreen;
import me.frank.innovation_economy.common.inventory.CoinPurseMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class CoinPurseTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    @AfterEach
    void releaseShift() {
        Screen.setShiftDown(false);
    }

    /** Clicks the screen over the menu slot that shows inventory index i (purse slots: p = -1 - index). */
    private static void pointAt(int inventoryIndex) {
        // Worked mapping: -1 gives menu slot 0 and -2 gives slot 1; hotbar index 4 gives 46; index
        // 9 gives 15. The main rows therefore take menu slots 15 to 41 and the hotbar takes 42 to
        // 50.
        int menuIndex = inventoryIndex < 0 ? -1 - inventoryIndex : inventoryIndex < 9 ? 42 + inventoryIndex : inventoryIndex + 6;
        CoinPurseScreen screen = (CoinPurseScreen) MC.f_91080_;
        var slot = screen.getMenu().m_38853_(menuIndex);
        // The 176 by 166 panel is centred, so its corner lies at half the leftover width and
        // height; adding the slot's offset plus 8 lands in the middle of the 16-pixel slot.
        MC.moveMouse((screen.f_96543_ - 176) / 2 + slot.f_40220_ + 8, (screen.f_96544_ - 166) / 2 + slot.f_40221_ + 8);
    }

    private static void click(int inventoryIndex) {
        pointAt(inventoryIndex);
        MC.click(MC.mouseX, MC.mouseY, 0);
    }

    @Test
    void purseOpensFromMainHandSortsCoinsAndKeepsThemInItsTag() {
        ServerPlayer player = TestWorld.start();
        Inventory inv = player.m_150109_();
        ItemStack purse = new ItemStack(ModItems.COIN_PURSE.get());
        inv.f_35974_.set(0, purse);
        inv.f_35974_.set(1, new ItemStack(ModItems.GOLD_COIN.get(), 3));
        inv.f_35974_.set(2, new ItemStack(ModItems.IRON_COIN_PILE.get(), 2));
        inv.f_35974_.set(3, new ItemStack(Items.f_42616_, 20));
        inv.f_35974_.set(4, new ItemStack(ModItems.MAGIC_CRYSTAL.get()));
        assertTrue(tooltip(purse).contains("The purse is empty"));

        // One server tick is enough for the purse's tag to carry GlowColor "yellow".
        Host.tick(1);
        assertEquals("yellow", purse.m_41783_().m_128461_("GlowColor"));

        inv.f_35976_.set(0, new ItemStack(ModItems.COIN_PURSE.get()));
        // Using a purse from the off hand opens nothing: no screen appears, and the open menu
        // stays the player's inventory menu.
        player.f_8941_.useItem(InteractionHand.OFF_HAND);
        assertNull(MC.f_91080_);
        assertSame(player.f_36095_, player.f_36096_);

        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        assertInstanceOf(CoinPurseScreen.class, MC.f_91080_);
        AbstractContainerMenu menu = player.f_36096_;
        assertInstanceOf(CoinPurseMenu.class, menu);
        MC.renderFrame();

        Screen.setShiftDown(true);
        // Indices 1 to 4 hold gold coins, iron coin piles, 20 f_42616_ and the magic crystal. The
        // 20 split into 16 in slot 10 and 4 in slot 11, while the crystal stays where it is.
        for (int i = 1; i <= 4; i++) click(i);
        Screen.setShiftDown(false);
        assertEquals(3, menu.m_38853_(2).m_7993_().m_41613_());
        assertEquals(2, menu.m_38853_(6).m_7993_().m_41613_());
        assertEquals(16, menu.m_38853_(10).m_7993_().m_41613_());
        assertEquals(4, menu.m_38853_(11).m_7993_().m_41613_());
        assertTrue(inv.m_8020_(4).m_150930_(ModItems.MAGIC_CRYSTAL.get()));

        click(4);
        // Purse slot -2 is menu slot 1. Dropping the crystal there is refused, so it stays on the
        // cursor and the next click puts it back at index 4.
        click(-2);
        assertTrue(menu.m_142621_().m_150930_(ModItems.MAGIC_CRYSTAL.get()));
        assertFalse(menu.m_38853_(1).m_6657_());
        click(4);

        // Clicking the purse's own slot leaves the cursor empty. Key presses 49 and 81 over slots
        // 5 and 0 move nothing either.
        click(0);
        assertTrue(menu.m_142621_().m_41619_());
        pointAt(5);
        MC.pressKey(49);
        pointAt(0);
        MC.pressKey(81);
        assertSame(purse, inv.m_8020_(0));
        assertTrue(inv.m_8020_(5).m_41619_());

        MC.pressKey(256);
        assertNull(MC.f_91080_);
        assertSame(player.f_36095_, player.f_36096_);
        List<String> lines = tooltip(purse);
        // 480 copper is 3 gold coins at 100 each plus 2 iron coin piles at 90 each, the values
        // DepositTest counts.
        assertTrue(lines.contains("Coins: 480 copper"), lines.toString());
        assertTrue(lines.contains("Emeralds: 20"), lines.toString());

        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        CoinPurseScreen reopened = (CoinPurseScreen) MC.f_91080_;
        // A fresh menu from a second use finds the same counts, read from the tag written on
        // close.
        assertEquals(3, reopened.getMenu().m_38853_(2).m_7993_().m_41613_());
        assertEquals(4, player.f_36096_.m_38853_(11).m_7993_().m_41613_());
    }
}
