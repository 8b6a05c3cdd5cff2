/*
 * Drives the lottery through the client as a player would. Pressing G opens LotteryScreen, and
 * clicking the rendered Draw and Buy texts sends packets; results are then read back from
 * ServerLotteryData on the server and from LotteryScreen's static fields on the client. Each test
 * starts with only lottery_test:prizes enabled, a chosen number of crystals, 5000 coins and 200
 * emeralds, and afterwards the disabled pools are set back to the example pool. Some checks bypass
 * the screen with raw C2S packets to see how the server treats bad or repeated requests. Store
 * timing is driven by setting the level's game time and ticking the host.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.count;
import static me.frank.innovation_economy.TestWorld.money;
import static me.frank.innovation_economy.LotteryPoolTest.EXAMPLE;
import static me.frank.innovation_economy.LotteryPoolTest.RULES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.frank.innovation_economy.client.LotteryScreen;
import me.frank.innovation_economy.common.advancement.ModTriggers;
import me.frank.innovation_economy.common.config.ProfileConfig;
import me.frank.innovation_economy.common.lottery.ServerLotteryData;
import me.frank.innovation_economy.common.networking.C2SPerformDrawPacket;
import me.frank.innovation_economy.common.networking.C2SPurchaseItemPacket;
import me.frank.innovation_economy.common.networking.ModMessages;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.DrawnText;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class LotteryTest {
    /** Final price and currency (true = emeralds) of each prize of lottery_test:prizes. */
    static final Map<String, Object[]> PRICES = Map.of("4 bread", new Object[] {80, false}, "2 cooked_beef", new Object[] {100, false},
            "1 golden_apple", new Object[] {45, true}, "1 iron_sword", new Object[] {250, false}, "3 diamond", new Object[] {40, true},
            "1 netherite_ingot", new Object[] {750, false});
    final Minecraft mc = Minecraft.m_91087_();

    /** Starts with only lottery_test:prizes enabled; the player holds crystals and a balance, and the world has run a while. */
    static ServerPlayer start(int crystals) {
        ServerPlayer player = LotteryPoolTest.startWithDisabled(EXAMPLE, RULES);
        if (crystals > 0) player.m_150109_().m_36054_(new ItemStack(ModItems.MAGIC_CRYSTAL.get(), crystals));
        money(player).setCoins(5000);
        money(player).setEmeralds(200);
        Host.tick(20);
        return player;
    }

    /** Closes any screen, presses G and lets the client tick. */
    void openLottery() {
        mc.pressKey(256);
        mc.pressKey(71);
        mc.tick();
        assertInstanceOf(LotteryScreen.class, mc.f_91080_);
    }

    List<DrawnText> shown(String text) {
        // Renders a frame and returns the texts equal to text, sorted by x so that index 0 is the
        // leftmost; for Buy, that is slot 0, as the purchase test shows.
        List<DrawnText> found = new ArrayList<>(mc.renderFrame().getTexts().stream().filter(t -> t.text().equals(text)).toList());
        found.sort(Comparator.comparingInt(DrawnText::x));
        return found;
    }

    void click(DrawnText text) {
        // Clicks 2 pixels inside the text's top-left corner with button 0.
        mc.click(text.x() + 2, text.y() + 2, 0);
    }

    void draw() {
        openLottery();
        click(shown("Draw").get(0));
    }

    /**
     * Joins every field of slot i into one string, used both as a failure message and to compare
     * slots before and after a save.
     */
    String slot(ServerPlayer player, int i) {
        return ServerLotteryData.getPrizeStack(player, i) + " " + ServerLotteryData.getPrizeStack(player, i).m_41783_() + " q" + ServerLotteryData.getQuality(player, i)
                + " " + ServerLotteryData.getBasePrice(player, i) + "-" + ServerLotteryData.getDiscount(player, i) + "% " + ServerLotteryData.isEmerald(player, i)
                + " " + ServerLotteryData.isPurchased(player, i);
    }

    @AfterEach
    void restoreConfig() {
        ProfileConfig.INSTANCE.disabledPools = new ArrayList<>(List.of(EXAMPLE));
    }

    @Test
    void keyGOpensTheLotteryADrawFillsFiveSlotsAndAPrizeIsBought() {
        ServerPlayer player = start(2);
        // Setting the stored count to 99 makes this draw the 100th, so both triggers should fire
        // once and the count should read back as 100.
        player.getPersistentData().m_128405_("innovation_economy_lottery_count", 99);
        int first = ModTriggers.FIRST_LOTTERY.timesFired(player), hundred = ModTriggers.LOTTERY_100_DRAWS.timesFired(player);
        openLottery();
        // Before any draw, no Buy text is shown.
        assertTrue(shown("Buy").isEmpty());
        click(shown("Draw").get(0));

        // The draw uses one of the two crystals.
        assertEquals(1, count(player, ModItems.MAGIC_CRYSTAL.get()));
        long now = player.m_284548_().m_46467_();
        // The store's opening time equals the current game time on both server and client.
        assertEquals(now, ServerLotteryData.getStoreOpenGameTime(player));
        assertEquals(now, LotteryScreen.storeOpenGameTime);
        for (int i = 0; i < 5; i++) {
            ItemStack prize = ServerLotteryData.getPrizeStack(player, i);
            assertTrue(PRICES.containsKey(prize.toString()) && prize.m_41782_(), slot(player, i));
            // Each client prize matches the server prize and has the same quality.
            assertTrue(ItemStack.m_41728_(prize, LotteryScreen.prizeStacks[i]));
            assertEquals(ServerLotteryData.getQuality(player, i), LotteryScreen.qualities[i]);
        }
        assertEquals(first + 1, ModTriggers.FIRST_LOTTERY.timesFired(player));
        assertEquals(hundred + 1, ModTriggers.LOTTERY_100_DRAWS.timesFired(player));
        assertEquals(100, player.getPersistentData().m_128451_("innovation_economy_lottery_count"));

        openLottery();
        List<String> texts = mc.renderFrame().getStrings();
        // The countdown reads 20:00 right after the draw, matching the 24000 ticks until close at
        // 20 ticks a second.
        assertTrue(texts.contains("Closes in 20:00"), texts.toString());
        // Each slot shows its final price from PRICES.
        for (int i = 0; i < 5; i++) assertTrue(texts.contains(PRICES.get(LotteryScreen.prizeStacks[i].toString())[0].toString()), texts.toString());
        List<DrawnText> buy = shown("Buy");
        assertEquals(5, buy.size());

        ItemStack prize = ServerLotteryData.getPrizeStack(player, 0).m_41777_();
        Object[] price = PRICES.get(prize.toString());
        int coins = money(player).getCoins(), emeralds = money(player).getEmeralds();
        click(buy.get(0));
        // Payment comes out of emeralds when the PRICES flag is true and out of coins otherwise,
        // and the other balance must not move.
        assertEquals(price[1].equals(true) ? emeralds - (int) price[0] : emeralds, money(player).getEmeralds());
        assertEquals(price[1].equals(true) ? coins : coins - (int) price[0], money(player).getCoins());
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> ItemStack.m_41728_(s, prize)));
        assertTrue(ServerLotteryData.isPurchased(player, 0));
        assertEquals(1, shown("Sold out").size());
        // The bought slot reads Sold out, while the other four Buy texts stay where they were.
        assertEquals(buy.subList(1, 5), shown("Buy"));
    }

    @Test
    void noCrystalDrawsNothingAndRefusedPurchasesChangeNothing() {
        ServerPlayer player = start(0);
        int first = ModTriggers.FIRST_LOTTERY.timesFired(player);
        // Without a crystal, neither a click on Draw nor a raw draw packet opens the store, fills
        // a slot or fires the trigger.
        draw();
        ModMessages.sendToServer(new C2SPerformDrawPacket());
        assertEquals(0, ServerLotteryData.getStoreOpenGameTime(player));
        assertTrue(ServerLotteryData.getPrizeStack(player, 0).m_41619_() && LotteryScreen.prizeStacks[0].m_41619_());
        assertEquals(first, ModTriggers.FIRST_LOTTERY.timesFired(player));

        player.m_150109_().m_36054_(new ItemStack(ModItems.MAGIC_CRYSTAL.get()));
        // With a single crystal, the draw uses it, fires the first-draw trigger and sets the count
        // to 1.
        draw();
        assertEquals(0, count(player, ModItems.MAGIC_CRYSTAL.get()));
        assertEquals(first + 1, ModTriggers.FIRST_LOTTERY.timesFired(player));
        assertEquals(1, player.getPersistentData().m_128451_("innovation_economy_lottery_count"));

        // With no funds, neither a click on slot 0 nor a raw packet for slot 1 buys anything.
        money(player).setCoins(0);
        money(player).setEmeralds(0);
        openLottery();
        click(shown("Buy").get(0));
        ModMessages.sendToServer(new C2SPurchaseItemPacket(1));
        assertFalse(ServerLotteryData.isPurchased(player, 0) || ServerLotteryData.isPurchased(player, 1));

        money(player).setCoins(5000);
        money(player).setEmeralds(200);
        // Slot indices -1 and 5 lie outside 0 to 4 and leave both balances untouched.
        ModMessages.sendToServer(new C2SPurchaseItemPacket(-1));
        ModMessages.sendToServer(new C2SPurchaseItemPacket(5));
        assertEquals(5000, money(player).getCoins());
        assertEquals(200, money(player).getEmeralds());

        ModMessages.sendToServer(new C2SPurchaseItemPacket(2));
        assertTrue(ServerLotteryData.isPurchased(player, 2));
        int coins = money(player).getCoins(), emeralds = money(player).getEmeralds();
        // A second purchase of the same slot charges nothing.
        ModMessages.sendToServer(new C2SPurchaseItemPacket(2));
        assertEquals(coins, money(player).getCoins());
        assertEquals(emeralds, money(player).getEmeralds());
    }

    @Test
    void anOffHandCrystalDrawsAndAPrizeCostsWhatTheServerCharges() {
        ServerPlayer player = start(0);
        // A crystal in the off hand alone is enough to draw, and the draw empties that hand.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.MAGIC_CRYSTAL.get()));
        draw();
        assertTrue(player.m_21206_().m_41619_());
        // Slot 0 is overwritten with quality 1, base price 50, 11% off and payment in coins. 50
        // less 11% is 44.5, and the screen shows 44 in the same row as 50.
        ServerLotteryData.setSlotData(player, 0, ServerLotteryData.getPrizeStack(player, 0), 1, 50, 11, false);
        money(player).setCoins(44);
        openLottery();
        int priceRow = shown("50").get(0).y();
        assertTrue(shown("44").stream().anyMatch(t -> t.y() == priceRow));
        // With exactly 44 coins the purchase goes through and leaves 0, so the server charges the
        // same 44 that the screen shows.
        click(shown("Buy").get(0));
        assertTrue(ServerLotteryData.isPurchased(player, 0));
        assertEquals(0, money(player).getCoins());
    }

    @Test
    void theStoreWarnsOnceAndExpiresAfterADay() {
        ServerPlayer player = start(1);
        int hundred = ModTriggers.LOTTERY_100_DRAWS.timesFired(player);
        draw();
        // A first draw leaves the 100-draw trigger alone.
        assertEquals(hundred, ModTriggers.LOTTERY_100_DRAWS.timesFired(player));
        long opened = ServerLotteryData.getStoreOpenGameTime(player);
        // Reading the messages here discards those sent so far, so later reads see only new ones.
        Host.told(player);

        // The warning falls 20400 ticks after opening, which is 3600 ticks (3 minutes at 20 ticks
        // a second) before the 24000-tick close. One tick from 20398 gives nothing, the next gives
        // the warning, and further ticks do not repeat it.
        player.m_284548_().setGameTime(opened + 20398);
        Host.tick(1);
        assertEquals(List.of(), Host.told(player));
        Host.tick(1);
        assertEquals(List.of("The lottery store closes in 3 minutes"), Host.told(player));
        assertTrue(mc.renderFrame().getStrings().contains("Closes in 03:00"));
        Host.tick(20);
        assertEquals(List.of(), Host.told(player));

        // At 23999 ticks the client still shows prizes. The next tick reaches 24000, closes the
        // store, resets the open time to 0 and empties every slot on both sides.
        player.m_284548_().setGameTime(opened + 23998);
        Host.tick(1);
        assertFalse(LotteryScreen.prizeStacks[0].m_41619_());
        Host.tick(1);
        assertEquals(List.of("The lottery store has closed"), Host.told(player));
        assertEquals(0, ServerLotteryData.getStoreOpenGameTime(player));
        for (int i = 0; i < 5; i++) {
            assertTrue(ServerLotteryData.getPrizeStack(player, i).m_41619_() && LotteryScreen.prizeStacks[i].m_41619_());
        }
        assertTrue(shown("Buy").isEmpty());
    }

    @Test
    void slotsSurviveASaveAndReloadAndLogoutClearsTheClient() {
        ServerPlayer player = start(1);
        draw();
        // Slot 3 is bought by packet so that the saved state includes a purchase.
        ModMessages.sendToServer(new C2SPurchaseItemPacket(3));
        List<String> before = new ArrayList<>();
        for (int i = 0; i < 5; i++) before.add(slot(player, i));
        long opened = ServerLotteryData.getStoreOpenGameTime(player);
        ServerLotteryData data = ServerLotteryData.get(player.m_284548_());

        // The server's data storage is saved and reloaded. The lottery data then comes back as a
        // new object with the same slots, open time and purchase flag.
        DimensionDataStorage storage = Host.server().m_129783_().m_8895_();
        storage.m_78151_();
        storage.reload();
        assertNotSame(data, ServerLotteryData.get(player.m_284548_()));
        for (int i = 0; i < 5; i++) assertEquals(before.get(i), slot(player, i));
        assertEquals(opened, ServerLotteryData.getStoreOpenGameTime(player));
        assertTrue(ServerLotteryData.isPurchased(player, 3));

        // Logging out clears the client copy: the open time becomes 0, the loaded flag is off, and
        // all five slots are empty and unpurchased.
        mc.logOut();
        assertEquals(0, LotteryScreen.storeOpenGameTime);
        assertFalse(LotteryScreen.hasLoadedDataOnce);
        for (int i = 0; i < 5; i++) assertTrue(LotteryScreen.prizeStacks[i].m_41619_() && !LotteryScreen.isPurchased[i]);
    }
}
