/*
 * Drives the shop block end to end through ShopScreen clicks and C2STradePacket messages. Buying
 * with coins takes them from the inventory, returns change as coins and delivers the goods in a
 * package whose "items" list names them. With the player's own credit card in the menu's card
 * slot, a sale goes to the balance and emerald trades draw from it. Successful trades raise the
 * persistent innovation_economy_trade_count and fire advancement triggers, while refused ones
 * change nothing. SHOP and useShop are shared with MarketTest.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.count;
import static me.frank.innovation_economy.TestWorld.money;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.frank.innovation_economy.client.ShopScreen;
import me.frank.innovation_economy.common.advancement.ModTriggers;
import me.frank.innovation_economy.common.config.TradeConfig;
import me.frank.innovation_economy.common.inventory.ShopMenu;
import me.frank.innovation_economy.common.networking.C2STradePacket;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.economy.MarketVolatilityManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

class ShopTest {
    static final BlockPos SHOP = new BlockPos(0, 64, 0);
    private static final Item OBSIDIAN = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "obsidian"));
    private static final Minecraft MC = Minecraft.m_91087_();
    // The screen is 640x360 and the shop image 319x167, so its corner is at (160, 96).
    private static final int LEFT = 160, TOP = 96;

    private static ServerPlayer startDay() {
        ServerPlayer steve = TestWorld.start();
        Host.tick(1);
        // 1000 lies before the 15000 closing time, so the shop opens.
        steve.m_284548_().setDayTime(1000);
        steve.m_284548_().m_7731_(SHOP, ModBlocks.SHOP_BLOCK.get().m_49966_(), 3);
        Host.told(steve);
        return steve;
    }

    static void useShop(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        level.m_8055_(SHOP).m_60664_(level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, SHOP, false));
    }

    /**
     * Sell trades (type 0) are matched by their first input and all others by their first output.
     * A missing id fails with an AssertionError naming it.
     */
    private static int tradeIndex(int tab, String outputOrInput) {
        List<TradeConfig.TradeEntry> trades = TradeConfig.INSTANCE.tabs.get(tab).trades;
        for (int i = 0; i < trades.size(); i++) {
            TradeConfig.TradeEntry t = trades.get(i);
            TradeConfig.TradeItem item = t.type == 0 ? t.inputs.get(0) : t.outputs.get(0);
            if (item.id.equals(outputOrInput)) return i;
        }
        throw new AssertionError(outputOrInput);
    }

    private static void select(int tab, String item) {
        // Tab buttons sit left of the image, 28 pixels apart. Trades form four columns 22 pixels
        // apart, so index 5 is column 1, row 1, clicked at (LEFT + 42, TOP + 53). The first 24
        // indices, six rows, need no scrolling.
        MC.click(LEFT - 27 + 15, TOP + 5 + tab * 28 + 13, 0);
        int index = tradeIndex(tab, item);
        assertTrue(index < 24, "visible without scrolling");
        MC.click(LEFT + 10 + index % 4 * 22 + 10, TOP + 21 + index / 4 * 22 + 10, 0);
        MC.renderFrame();
    }

    private static void typeAmount(String amount) {
        // Three presses of key 259 before typing are enough to clear the box, because the amount
        // never shows more than three digits.
        MC.click(LEFT + 119 + 71 + 17, TOP + 20 + 36 + 2 + 6, 0);
        for (int i = 0; i < 3; i++) MC.pressKey(259);
        MC.typeText(amount);
    }

    private static String amountShown() {
        GuiGraphics g = MC.renderFrame();
        // The box starts at (LEFT + 190, TOP + 58). Its text is looked for 2 pixels lower and
        // within 34 pixels to the right.
        int boxX = LEFT + 119 + 71, boxY = TOP + 20 + 36 + 2;
        return g.getTexts().stream().filter(t -> t.y() == boxY + 2 && t.x() >= boxX && t.x() < boxX + 34)
                .map(GuiGraphics.DrawnText::text).findFirst().orElseThrow();
    }

    private static void clickCoinButton() {
        MC.click(LEFT + 239 + 16, TOP + 20 + 8, 0);
    }

    private static void clickEmeraldButton() {
        MC.click(LEFT + 239 + 16, TOP + 38 + 8, 0);
    }

    /**
     * Copper value of the coins carried, with piles worth nine coins. For example, 2 gold plus 1
     * iron pile is 2 × 100 + 90 = 290. Diamond and netherite coins are not counted.
     */
    private static int coinValue(Player player) {
        return count(player, ModItems.COPPER_COIN.get()) + 9 * count(player, ModItems.COPPER_COIN_PILE.get())
                + 10 * count(player, ModItems.IRON_COIN.get()) + 90 * count(player, ModItems.IRON_COIN_PILE.get())
                + 100 * count(player, ModItems.GOLD_COIN.get()) + 900 * count(player, ModItems.GOLD_COIN_PILE.get());
    }

    private static ItemStack find(Player player, Item item) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(item)) return player.m_150109_().m_8020_(i);
        }
        throw new AssertionError(item);
    }

    private static ItemStack card(String owner) {
        ItemStack card = new ItemStack(ModItems.CREDIT_CARD.get());
        card.m_41784_().m_128359_("card_owner", owner);
        return card;
    }

    @Test
    void buyingWithCoinsGivesChangeAndAPackage() {
        ServerPlayer steve = startDay();
        useShop(steve);
        assertInstanceOf(ShopScreen.class, MC.f_91080_);
        assertInstanceOf(ShopMenu.class, steve.f_36096_);
        int ratio = MarketVolatilityManager.get(steve.m_284548_()).getCurrentRatio();
        // One diamond coin, worth 1000 copper going by the change expected below.
        steve.m_150109_().m_36054_(new ItemStack(ModItems.DIAMOND_COIN.get()));
        int fired = ModTriggers.FIRST_SHOP_PURCHASE.timesFired(steve);

        select(2, "minecraft:bread");
        typeAmount("5");
        assertEquals("5", amountShown());
        clickCoinButton();

        // Five breads at ceil(15 × ratio / 20) each. At ratio 20 that is 15 × 5 = 75, so 925
        // change; at ratio 30 it is ceil(22.5) = 23, so 115 and 885.
        int change = 1000 - (int) Math.ceil(15 * ratio / 20.0) * 5;
        assertEquals(0, count(steve, ModItems.DIAMOND_COIN.get()));
        assertEquals(change, coinValue(steve));
        assertEquals(1, count(steve, ModItems.PACKAGE.get()));
        CompoundTag listed = find(steve, ModItems.PACKAGE.get()).m_41783_().m_128437_("items", 10).m_128728_(0);
        assertEquals("minecraft:bread", listed.m_128461_("id"));
        assertEquals(5, listed.m_128451_("count"));
        assertEquals(fired + 1, ModTriggers.FIRST_SHOP_PURCHASE.timesFired(steve));
        assertTrue(ModTriggers.FIRST_SHOP_PURCHASE.awarded(steve)
                .contains(new ResourceLocation("innovation_economy", "first_shop_purchase")));
        assertEquals(1, steve.getPersistentData().m_128451_("innovation_economy_trade_count"));
    }

    @Test
    void anOwnedCardPaysAndEarnsAndComesBackOnClose() {
        ServerPlayer steve = startDay();
        int ratio = MarketVolatilityManager.get(steve.m_284548_()).getCurrentRatio();
        // Slot 0 holds another player's card and slot 1 this player's. The count of 98 makes the
        // sale and purchase below trades 99 and 100.
        steve.m_150109_().m_6836_(0, card("Alex"));
        steve.m_150109_().m_6836_(1, card("Steve"));
        steve.m_150109_().m_6836_(2, new ItemStack(OBSIDIAN, 3));
        money(steve).setEmeralds(10);
        steve.getPersistentData().m_128405_("innovation_economy_trade_count", 98);
        int fired100 = ModTriggers.SHOP_100_TRADES.timesFired(steve);
        useShop(steve);

        Screen.setShiftDown(true);
        // Shift-clicks inventory positions 18 pixels apart. Alex's card must not enter menu slot
        // 0, but Steve's must.
        MC.click(LEFT + 115 + 10, TOP + 143 + 8, 0);
        assertTrue(steve.f_36096_.m_38853_(0).m_7993_().m_41619_(), "another player's card stays out");
        MC.click(LEFT + 115 + 18 + 10, TOP + 143 + 8, 0);
        Screen.setShiftDown(false);
        assertEquals("Steve", steve.f_36096_.m_38853_(0).m_7993_().m_41783_().m_128461_("card_owner"));

        select(0, "minecraft:obsidian");
        // The minus button at x 60 stops at 1, and typing 0 also shows 1. Typing 9999 and pressing
        // plus at x 107 caps at 999, and minus then gives 998.
        MC.click(LEFT + 119 + 60 + 4, TOP + 59 + 5, 0);
        assertEquals("1", amountShown());
        typeAmount("0");
        assertEquals("1", amountShown());
        typeAmount("9999");
        MC.click(LEFT + 119 + 107 + 4, TOP + 59 + 5, 0);
        assertEquals("999", amountShown());
        MC.click(LEFT + 119 + 60 + 4, TOP + 59 + 5, 0);
        assertEquals("998", amountShown());
        typeAmount("2");
        clickCoinButton();
        // The division comes first. Ratio 20 gives 50 per obsidian, so 100 for two; ratio 25 gives
        // 1250 / 20 = 62 each, 124 in all. The coins land on the balance on both sides, not as
        // items.
        int earned = 50 * ratio / 20 * 2;
        assertEquals(1, count(steve, OBSIDIAN));
        assertEquals(earned, money(steve).getCoins());
        assertEquals(earned, money(MC.f_91074_).getCoins());
        // The sale was trade 99, so the 100-trade trigger only fires on the emerald purchase that
        // follows.
        assertEquals(fired100, ModTriggers.SHOP_100_TRADES.timesFired(steve));

        select(2, "minecraft:cookie");
        clickEmeraldButton();
        assertEquals(9, money(steve).getEmeralds());
        assertEquals(9, money(MC.f_91074_).getEmeralds());
        assertEquals(1, count(steve, ModItems.PACKAGE.get()));
        assertEquals(fired100 + 1, ModTriggers.SHOP_100_TRADES.timesFired(steve));
        assertTrue(ModTriggers.SHOP_100_TRADES.awarded(steve).contains(new ResourceLocation("innovation_economy", "shop_100_trades")));

        // Key 256 closes screen and menu, and the card in the card slot goes back to the
        // inventory, making two again.
        MC.pressKey(256);
        assertNull(MC.f_91080_);
        assertSame(steve.f_36095_, steve.f_36096_);
        assertEquals(2, count(steve, ModItems.CREDIT_CARD.get()));
    }

    /**
     * Every non-empty slot plus coin balance and trade count, compared as one string so any change
     * a refused trade makes shows up.
     */
    private static String inventory(ServerPlayer player) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (!s.m_41619_()) b.append(i).append(':').append(s.m_41720_()).append('x').append(s.m_41613_()).append(' ');
        }
        return b + "coins=" + money(player).getCoins() + " trades=" + player.getPersistentData().m_128451_("innovation_economy_trade_count");
    }

    @Test
    void refusedTradesChangeNothing() {
        ServerPlayer steve = startDay();
        // 16000 is past closing, so the shop refuses to open and tells the player why.
        steve.m_284548_().setDayTime(16000);
        useShop(steve);
        assertNull(MC.f_91080_);
        assertSame(steve.f_36095_, steve.f_36096_);
        assertEquals(List.of("The shop is closed at night"), Host.told(steve));

        steve.m_284548_().setDayTime(1000);
        steve.m_150109_().m_6836_(0, new ItemStack(OBSIDIAN));
        steve.m_150109_().m_6836_(1, new ItemStack(ModItems.NETHERITE_COIN.get()));
        steve.m_150109_().m_6836_(2, card("Steve"));
        String before = inventory(steve);
        int obsidian = tradeIndex(0, "minecraft:obsidian");
        int tab2 = TradeConfig.INSTANCE.tabs.get(2).trades.size();
        // Sent while no shop menu is open, so it must have no effect.
        ModMessages.sendToServer(new C2STradePacket(0, obsidian, 1, false));
        assertEquals(before, inventory(steve), "no open shop menu");

        useShop(steve);
        // Refused in turn: tab 7; an index before the first trade and one past the last; amount 0;
        // selling two obsidian while holding one; rabbit stew; 999 cakes; and bread with the last
        // flag false.
        List<C2STradePacket> refused = List.of(
                new C2STradePacket(7, 0, 1, true),
                new C2STradePacket(2, -1, 1, true),
                new C2STradePacket(2, tab2, 1, true),
                new C2STradePacket(0, obsidian, 0, false),
                new C2STradePacket(0, obsidian, 2, false),
                new C2STradePacket(2, tradeIndex(2, "minecraft:rabbit_stew"), 1, true),
                new C2STradePacket(2, tradeIndex(2, "minecraft:cake"), 999, true),
                new C2STradePacket(2, tradeIndex(2, "minecraft:bread"), 1, false));
        for (C2STradePacket packet : refused) {
            ModMessages.sendToServer(packet);
            assertEquals(before, inventory(steve));
        }

        Screen.setShiftDown(true);
        // The third position, 36 pixels in, moves this player's card from inventory slot 2 into
        // menu slot 0.
        MC.click(LEFT + 115 + 36 + 10, TOP + 143 + 8, 0);
        Screen.setShiftDown(false);
        assertFalse(steve.f_36096_.m_38853_(0).m_7993_().m_41619_());
        ModMessages.sendToServer(new C2STradePacket(2, tradeIndex(2, "minecraft:bread"), 1, true));
        assertEquals(1, count(steve, ModItems.NETHERITE_COIN.get()), "a card in the slot pays from its balance only");
        assertEquals(0, count(steve, ModItems.PACKAGE.get()));
    }

    @Test
    void tradesWithUnknownItemIdsAreDroppedOnLoad() throws Exception {
        ServerPlayer steve = startDay();
        Path file = FMLPaths.CONFIGDIR.get().resolve("innovation_economy/trades.json");
        String original = Files.readString(file);
        try {
            // Of four trades in tab 0, the second has an unknown output id and the third an
            // unknown input id. Loading keeps only the first trade and the obsidian sale.
            Files.writeString(file, """
                    {"tabs": [{"tabIndex": 0, "trades": [
                      {"type": 1, "coinCost": 5, "outputs": [{"id": "minecraft:bread", "count": 1}, {"id": "minecraft:cookie", "count": 3}]},
                      {"type": 1, "coinCost": 5, "outputs": [{"id": "minecraft:no_such_item", "count": 1}]},
                      {"type": 1, "coinCost": 5, "outputs": [{"id": "minecraft:cookie", "count": 1}],
                       "inputs": [{"id": "nowhere:thing", "count": 1}]},
                      {"type": 0, "coinCost": 5, "inputs": [{"id": "minecraft:obsidian", "count": 1}]}]}]}
                    """);
            TradeConfig.load();
            List<TradeConfig.TradeEntry> trades = TradeConfig.INSTANCE.tabs.get(0).trades;
            assertEquals(2, trades.size());
            assertEquals("minecraft:bread", trades.get(0).outputs.get(0).id);
            assertEquals("minecraft:obsidian", trades.get(1).inputs.get(0).id);

            useShop(steve);
            steve.m_150109_().m_36054_(new ItemStack(ModItems.GOLD_COIN.get()));
            // Buying two of trade 0 doubles every output count, bread 1 to 2 and cookie 3 to 6,
            // all in one package.
            ModMessages.sendToServer(new C2STradePacket(0, 0, 2, true));
            assertEquals("[{id:\"minecraft:bread\",count:2},{id:\"minecraft:cookie\",count:6}]",
                    find(steve, ModItems.PACKAGE.get()).m_41783_().m_128437_("items", 10).toString());

            // A blank file leaves the previously loaded trades in place rather than clearing them.
            Files.writeString(file, " \n");
            TradeConfig.load();
            assertEquals(2, TradeConfig.INSTANCE.tabs.get(0).trades.size());
        } finally {
            Files.writeString(file, original);
            TradeConfig.load();
        }
    }
}
