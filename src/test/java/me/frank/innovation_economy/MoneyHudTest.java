/*
 * Checks the client money HUD and the coin and card tooltips. The HUD is drawn at
 * ProfileConfig.INSTANCE.hudX/hudY and shows the balance, the last change, the market rate with a
 * trend mark, and key hints. Key 72 cycles it through three states, and key 71 opens the lottery
 * screen, over which only the balance stays. ProfileConfig and the shift flag are static, so
 * restore puts them back after every test.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.client.ClientMarketData;
import me.frank.innovation_economy.client.LotteryScreen;
import me.frank.innovation_economy.common.config.ProfileConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class MoneyHudTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    @AfterEach
    void restore() {
        ProfileConfig.INSTANCE.hudX = 10;
        ProfileConfig.INSTANCE.hudY = 10;
        Screen.setShiftDown(false);
    }

    /**
     * True when some text in the frame has exactly this string at exactly this position.
     */
    private static boolean drawn(GuiGraphics frame, String text, int x, int y) {
        return frame.getTexts().stream().anyMatch(t -> t.text().equals(text) && t.x() == x && t.y() == y);
    }

    @Test
    void hudShowsBalanceChangeRateAndHintsAtTheProfilePositionAndHCyclesIt() {
        ServerPlayer player = TestWorld.start();
        // With the HUD at (40, 25), the balance is expected 20 right and 4 down at (60, 29), and a
        // second zero 18 further down at (60, 47).
        ProfileConfig.INSTANCE.hudX = 40;
        ProfileConfig.INSTANCE.hudY = 25;
        GuiGraphics frame = MC.renderFrame();
        assertTrue(drawn(frame, "0", 60, 29), frame.getTexts().toString());
        assertTrue(drawn(frame, "0", 60, 47));

        // Using five gold coins from the held slot adds 5 × 100 = 500, shown both as the total and
        // as the change "+500".
        player.m_150109_().f_35974_.set(0, new ItemStack(ModItems.GOLD_COIN.get(), 5));
        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        frame = MC.renderFrame();
        List<String> strings = frame.getStrings();
        assertTrue(drawn(frame, "500", 60, 29), strings.toString());
        assertTrue(strings.contains("+500"), strings.toString());
        assertTrue(strings.contains("Market rate"));
        assertTrue(strings.contains(" = 1 : "));
        assertTrue(strings.contains(String.valueOf(ClientMarketData.getCurrentRatio())));
        int trend = ClientMarketData.getTrend();
        // The mark follows the sign of the client trend: an up triangle when positive, a down one
        // when negative, a dash at zero.
        assertTrue(strings.contains(trend > 0 ? " ▲" : trend < 0 ? " ▼" : " -"));
        assertTrue(strings.contains("G: lottery") && strings.contains("H: toggle HUD"), strings.toString());
        assertEquals(2, frame.getItems().stream().filter(i -> i.stack().m_150930_(ModItems.GOLD_COIN_PILE.get())).count());

        // Three presses come back to the start. The first keeps the balance but drops the hints,
        // the second hides the balance too, and the third shows everything again.
        MC.pressKey(72);
        strings = MC.renderFrame().getStrings();
        assertTrue(strings.contains("500"));
        assertFalse(strings.contains("G: lottery"));
        MC.pressKey(72);
        assertFalse(MC.renderFrame().getStrings().contains("500"));
        MC.pressKey(72);
        assertTrue(MC.renderFrame().getStrings().contains("G: lottery"));

        // The lottery screen is only expected after one tick, and over it the balance is drawn
        // once at the same spot while the market line is gone.
        MC.pressKey(71);
        Host.tick(1);
        assertInstanceOf(LotteryScreen.class, MC.f_91080_);
        frame = MC.renderFrame();
        assertEquals(1, frame.getTexts().stream().filter(t -> t.text().equals("500")).count());
        assertTrue(drawn(frame, "500", 60, 29));
        assertFalse(frame.getStrings().contains("Market rate"));
        // Leaves no screen open for later tests.
        MC.m_91152_(null);
    }

    @Test
    void coinAndCardTooltipsShowTheirLines() {
        TestWorld.start();
        assertEquals(List.of("Gold Coin", "Worth 100 copper"), tooltip(new ItemStack(ModItems.GOLD_COIN.get())));
        // Nine iron coins at 10 copper each make the 90 in the line.
        assertEquals(List.of("Iron Coin Pile", "Nine iron coins, worth 90 copper"), tooltip(new ItemStack(ModItems.IRON_COIN_PILE.get())));

        ItemStack card = new ItemStack(ModItems.CREDIT_CARD.get());
        card.m_41784_().m_128359_("card_owner", "Steve");
        Screen.setShiftDown(true);
        assertEquals(List.of("Credit Card", "Owner: §eSteve", "Holds your coin and emerald balance"), tooltip(card));
    }
}
