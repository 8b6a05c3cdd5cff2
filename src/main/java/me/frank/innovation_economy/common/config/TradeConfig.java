/*
 * Loads, checks and, on first run, writes the shop's JSON trade table under the Forge config
 * directory, and scales coin prices by a market ratio. load() resolves
 * innovation_economy/trades.json; if the file is missing, createDefault() fills five tabs through
 * addSellTrade/addBuyTrade and writes them with the shared pretty-printing Gson. The file is then
 * read into a fresh TradeConfig, which becomes the static INSTANCE. validateTrades() prunes that
 * instance in place, using isValidItem against the Forge item registry. Callers read INSTANCE and
 * ask each TradeEntry for getEffectiveCoinCost with the current ratio.
 */
package me.frank.innovation_economy.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Gson maps instances straight to and from JSON: tabs → TabTrades → TradeEntry → TradeItem. Public
 * field names are therefore the JSON keys, and renaming a field changes the file format.
 */
public class TradeConfig {
    /**
     * Pretty printing applies both to the default file written by createDefault and to any other
     * serialization through this instance. Parsing is unaffected.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Public and non-final because load() swaps in a new object. Code that caches INSTANCE keeps
     * the old table after a reload.
     */
    public static TradeConfig INSTANCE = new TradeConfig();
    /**
     * The market ratio at which a dynamic trade costs exactly its configured coinCost.
     * getEffectiveCoinCost divides by this value, so a ratio of 20 returns coinCost unchanged.
     */
    public static final double BASE_RATIO = 20.0;

    public List<TabTrades> tabs = new ArrayList<>();

    /**
     * tabIndex is written to and read from JSON as-is. Nothing here checks it for range,
     * uniqueness or match with the tab's position in the list.
     */
    public static class TabTrades { public int tabIndex; public List<TradeEntry> trades = new ArrayList<>(); }
    /**
     * One trade option. type 0 is what addSellTrade builds: inputs only, outputs left empty. type
     * 1 is what addBuyTrade builds: exactly one output plus zero or more inputs.
     */
    public static class TradeEntry {
        public int type = 0; public List<TradeItem> inputs = new ArrayList<>(); public List<TradeItem> outputs = new ArrayList<>();
        /**
         * Only coinCost is scaled by the market ratio. emeraldCost is stored as configured and
         * getEffectiveCoinCost does not touch it.
         */
        public int coinCost, emeraldCost; public boolean useDynamicRate = false;
        /**
         * Returns the coin price for the given ratio. Static trades, and trades whose coinCost is
         * zero or negative, come back unchanged. Otherwise the price is coinCost × ratio / 20,
         * rounded up for type 1 and down for every other type.
         */
        public int getEffectiveCoinCost(int currentMarketRatio) {
            // Zero-coin trades stay at zero even when dynamic; for example, the dynamic light
            // blocks in tab 4 that cost only emeralds. Negative costs also pass through unscaled.
            if (!useDynamicRate || coinCost <= 0) return coinCost;
            // The cast to double happens before the multiply, so coinCost × ratio cannot overflow
            // int. Example: 172800 × 20000 stays exact here. A final result above
            // Integer.MAX_VALUE is clamped to that value by Java's double-to-int conversion.
            double calculated = (double) coinCost * currentMarketRatio / BASE_RATIO;
            // Example: coinCost 25 at ratio 25 gives 31.25, which becomes 32 for type 1 and 31 for
            // type 0. Example: coinCost 200 at ratio 30 gives exactly 300 either way. A ratio of 0
            // gives 0, and a negative ratio gives a negative price.
            if (type == 1) return (int) Math.ceil(calculated); else return (int) Math.floor(calculated);
        }
    }
    /**
     * The no-argument constructor is what Gson calls when parsing, so field defaults come from
     * there. The two-argument form is used by the default-table builders. count is never checked,
     * so zero or negative counts from the file are kept.
     */
    public static class TradeItem { public String id; public int count; public TradeItem() {} public TradeItem(String id, int count) { this.id = id; this.count = count; } }

    /**
     * Safe to call again: each call rereads the file and, on success, replaces INSTANCE.
     */
    public static void load() {
        // Resolved relative to the Forge config directory. The file sits in an innovation_economy
        // subfolder, which the next line creates when needed.
        File configFile = FMLPaths.CONFIGDIR.get().resolve("innovation_economy/trades.json").toFile();
        // The defaults are only written when the file is absent. An existing file, even an empty
        // or broken one, is never overwritten. If createDefault cannot write, the FileReader below
        // throws FileNotFoundException, which the catch logs, leaving INSTANCE as it was.
        if (!configFile.exists()) { configFile.getParentFile().mkdirs(); createDefault(configFile); }
        try (FileReader reader = new FileReader(configFile)) { 
            // INSTANCE is replaced wholesale by the parsed file. If reading or parsing throws, or the
            // file is blank, the previous INSTANCE stays in place. Before the first successful load,
            // that is the empty config from its initializer.
            TradeConfig loaded = GSON.fromJson(reader, TradeConfig.class);
            if (loaded != null) {
                INSTANCE = loaded;
                // Validation runs on the object that is already published as INSTANCE and removes
                // trades from its lists in place. A read of INSTANCE during this call can see the
                // unpruned table.
                INSTANCE.validateTrades();
            }
        } catch (Exception e) { System.err.println("Could not load shop config:" + e.getMessage()); }
    }

    /**
     * Removes every trade that names an unregistered or malformed item id in its inputs or
     * outputs. Trades and tabs are otherwise kept as they are, including tabs that end up empty.
     */
    public void validateTrades() {
        int removedCount = 0;
        // removedCount counts tabs that lost at least one trade, not individual trades. It only
        // decides whether the summary line at the end is printed.
        for (TabTrades tab : this.tabs) {
            // A tab whose "trades" key is explicitly null in the JSON is skipped. A tab missing
            // the key keeps the empty list from its field initializer.
            if (tab.trades == null) continue;
            // removeIf returns true when it removed at least one element. The lambda returns true
            // on the first bad id it meets, so each removed trade logs exactly one warning, naming
            // that first id.
            boolean wasRemoved = tab.trades.removeIf(trade -> {
                // Inputs are scanned before outputs. For a trade with bad ids on both sides, the
                // warning names the input id.
                for (TradeItem item : trade.inputs) {
                    if (!isValidItem(item.id)) {
                        System.err.println("[TradeConfig] Warning: Found invalid item ID '" + item.id + "', trade option removed."); 
                        return true;
                    }
                }
                // Sell trades from addSellTrade have an empty outputs list, so this loop does
                // nothing for them.
                for (TradeItem item : trade.outputs) {
                    if (!isValidItem(item.id)) {
                        System.err.println("[TradeConfig] Warning: Found invalid item ID '" + item.id + "', trade option removed."); 
                        return true;
                    }
                }
                return false;
            });
            if (wasRemoved) {
                removedCount++;
            }
        }
        // Printed once per validation run when any tab changed, after the per-trade warnings
        // above.
        if (removedCount > 0) {
            System.out.println("[TradeConfig] Validation complete. Trade options with invalid items have been removed.");
        }
    }

    /**
     * Decides whether an id names a real registered item. Null, empty or whitespace-only ids fail
     * at once, before any ResourceLocation is built.
     */
    private static boolean isValidItem(String itemId) {
        if (itemId == null || itemId.trim().isEmpty()) {
            return false;
        }
        try {
            // Ids that ResourceLocation rejects, such as ones with uppercase letters or illegal
            // characters, make this constructor throw, and the catch turns that into false.
            ResourceLocation res = new ResourceLocation(itemId);
            // A lookup that finds no matching entry can yield null or the registry's default value
            // rather than an exception. The next line handles both.
            Item item = ForgeRegistries.ITEMS.getValue(res);
            // && binds tighter than ||, so this reads as (item found and not Items.f_41852_) or
            // (id is exactly "minecraft:air"). The literal air id is accepted by string comparison
            // alone. Any other id that resolves to Items.f_41852_ is rejected. Example:
            // "minecraft:stone" passes through the first clause.
            return item != null && item != Items.f_41852_ || "minecraft:air".equals(itemId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the built-in trade table and writes it as pretty JSON. It never touches INSTANCE;
     * load() reads the written file right after.
     */
    private static void createDefault(File file) {
        // A separate object, not INSTANCE, so a failed write leaves no half-built table in memory.
        TradeConfig config = new TradeConfig();
        // Five tabs with tabIndex 0 to 4. Their order in config.tabs, set at the end, matches
        // their indices.
        TabTrades tab0 = new TabTrades(); tab0.tabIndex = 0; TabTrades tab1 = new TabTrades(); tab1.tabIndex = 1; TabTrades tab2 = new TabTrades(); tab2.tabIndex = 2; TabTrades tab3 = new TabTrades(); tab3.tabIndex = 3; TabTrades tab4 = new TabTrades(); tab4.tabIndex = 4;

        // Sell entries list the item stack as their only input, with the coin and emerald amounts
        // in coinCost and emeraldCost. true marks the price as scaled by the market ratio.
        addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:oak_log", 16));
        addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:birch_log", 16));
        addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:spruce_log", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:jungle_log", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:acacia_log", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:dark_oak_log", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:mangrove_log", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:cherry_log", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:bamboo_block", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:crimson_stem", 16));
		addSellTrade(tab0, 200, 0, true, new TradeItem("minecraft:warped_stem", 16));
		// Stone-type sells take a stack of 32 per trade instead of the 16 used for logs above, at
		// half the coin amount.
		addSellTrade(tab0, 100, 0, true, new TradeItem("minecraft:tuff", 32));
        addSellTrade(tab0, 100, 0, true, new TradeItem("minecraft:calcite", 32));
        // Mixed prices: these entries carry both coins and emeralds, but only the coin part moves
        // with the market ratio.
        addSellTrade(tab0, 50, 2, true, new TradeItem("minecraft:obsidian", 1));
        addSellTrade(tab0, 60, 3, true, new TradeItem("minecraft:crying_obsidian", 1));
        addSellTrade(tab0, 100, 4, true, new TradeItem("minecraft:blue_ice", 8));
        addSellTrade(tab0, 100, 4, true, new TradeItem("minecraft:packed_mud", 8));
        addSellTrade(tab0, 100, 4, true, new TradeItem("minecraft:prismarine", 8));
        addSellTrade(tab0, 100, 4, true, new TradeItem("minecraft:prismarine_bricks", 8));
        addSellTrade(tab0, 100, 4, true, new TradeItem("minecraft:bricks", 8));

        // Buy entries take the output stack first, then any extra input items. Here each 8
        // concrete powder also needs one matching dye as input.
        addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:white_concrete_powder", 8), new TradeItem("minecraft:white_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:orange_concrete_powder", 8), new TradeItem("minecraft:orange_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:magenta_concrete_powder", 8), new TradeItem("minecraft:magenta_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:light_blue_concrete_powder", 8), new TradeItem("minecraft:light_blue_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:yellow_concrete_powder", 8), new TradeItem("minecraft:yellow_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:lime_concrete_powder", 8), new TradeItem("minecraft:lime_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:pink_concrete_powder", 8), new TradeItem("minecraft:pink_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:gray_concrete_powder", 8), new TradeItem("minecraft:gray_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:light_gray_concrete_powder", 8), new TradeItem("minecraft:light_gray_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:cyan_concrete_powder", 8), new TradeItem("minecraft:cyan_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:purple_concrete_powder", 8), new TradeItem("minecraft:purple_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:blue_concrete_powder", 8), new TradeItem("minecraft:blue_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:brown_concrete_powder", 8), new TradeItem("minecraft:brown_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:green_concrete_powder", 8), new TradeItem("minecraft:green_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:red_concrete_powder", 8), new TradeItem("minecraft:red_dye", 1));
		addBuyTrade(tab0, 200, 10, true, new TradeItem("minecraft:black_concrete_powder", 8), new TradeItem("minecraft:black_dye", 1));
        // Glazed terracotta buys have no extra inputs, so their inputs list is empty and only the
        // coin and emerald costs apply.
        addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:white_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:orange_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:magenta_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:light_blue_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:yellow_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:lime_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:pink_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:gray_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:light_gray_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:cyan_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:purple_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:blue_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:brown_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:green_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:red_glazed_terracotta", 8));
		addBuyTrade(tab0, 400, 20, true, new TradeItem("minecraft:black_glazed_terracotta", 8));

        // Tab 1 starts with dynamic sells of mob drops at one shared price. The stack size per
        // trade varies by item, from 4 to 128.
        addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:rotten_flesh", 32));
        addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:bone", 32));
        addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:arrow", 64));
        addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:gunpowder", 32));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:string", 128));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:spider_eye", 32));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:slime_ball", 64));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:magma_cream", 32));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:ghast_tear", 16));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:blaze_rod", 8));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:phantom_membrane", 8));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:prismarine_shard", 16));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:prismarine_crystals", 16));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:shulker_shell", 8));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:leather", 16));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:feather", 32));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:rabbit_hide", 32));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:rabbit_foot", 4));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:ink_sac", 32));
		addSellTrade(tab1, 200, 8, true, new TradeItem("minecraft:glow_ink_sac", 16));
        addSellTrade(tab1, 200, 8, true, new TradeItem("innovation_economy:ash", 8));
        // Large values like 20000 stay exact in getEffectiveCoinCost because the scaling is done
        // in double. Example: at ratio 40 this becomes 40000.
        addSellTrade(tab1, 20000, 960, true, new TradeItem("minecraft:nether_star", 1));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:raw_iron", 16));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:raw_copper", 32));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:raw_gold", 16));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:coal", 32));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:lapis_lazuli", 32));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:redstone", 32));
		addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:diamond", 8));
		addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:quartz", 16));
        addSellTrade(tab1, 2000, 90, true, new TradeItem("minecraft:ancient_debris", 1));
        // Runestone sells are dynamic, while the matching buys further down are not. Only the sell
        // side moves with the market ratio.
        addSellTrade(tab1, 400, 0, true, new TradeItem("innovation_economy:green_runestone_1", 1));
        addSellTrade(tab1, 400, 0, true, new TradeItem("innovation_economy:green_runestone_2", 1));
        addSellTrade(tab1, 400, 0, true, new TradeItem("innovation_economy:green_runestone_3", 1));
        addSellTrade(tab1, 2450, 0, true, new TradeItem("innovation_economy:blue_runestone_1", 1));
        addSellTrade(tab1, 2450, 0, true, new TradeItem("innovation_economy:blue_runestone_2", 1));
        addSellTrade(tab1, 2450, 0, true, new TradeItem("innovation_economy:blue_runestone_3", 1));
        addSellTrade(tab1, 14900, 0, true, new TradeItem("innovation_economy:yellow_runestone_1", 1));
        addSellTrade(tab1, 14900, 0, true, new TradeItem("innovation_economy:yellow_runestone_2", 1));
        addSellTrade(tab1, 14900, 0, true, new TradeItem("innovation_economy:yellow_runestone_3", 1));
        addSellTrade(tab1, 87000, 0, true, new TradeItem("innovation_economy:red_runestone_1", 1));
        addSellTrade(tab1, 87000, 0, true, new TradeItem("innovation_economy:red_runestone_2", 1));
        addSellTrade(tab1, 87000, 0, true, new TradeItem("innovation_economy:red_runestone_3", 1));

        // Single-item buys of the same drops sold in bulk above. Example: 25 coins at ratio 30 is
        // 37.5, and as a type 1 trade that becomes 38.
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:rotten_flesh", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:bone", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:arrow", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:gunpowder", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:string", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:spider_eye", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:slime_ball", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:magma_cream", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:prismarine_shard", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:prismarine_crystals", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:leather", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:feather", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:rabbit_hide", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:ink_sac", 1));
        addBuyTrade(tab1, 25, 0, true, new TradeItem("minecraft:glow_ink_sac", 1));
        // Ore buys use two price tiers, 125 and 250 coins per single item, all scaled by the
        // ratio.
        addBuyTrade(tab1, 250, 0, true, new TradeItem("minecraft:raw_iron", 1));
        addBuyTrade(tab1, 125, 0, true, new TradeItem("minecraft:raw_copper", 1));
        addBuyTrade(tab1, 250, 0, true, new TradeItem("minecraft:raw_gold", 1));
        addBuyTrade(tab1, 125, 0, true, new TradeItem("minecraft:coal", 1));
        addBuyTrade(tab1, 125, 0, true, new TradeItem("minecraft:lapis_lazuli", 1));
        addBuyTrade(tab1, 125, 0, true, new TradeItem("minecraft:redstone", 1));
        addBuyTrade(tab1, 250, 0, true, new TradeItem("minecraft:quartz", 1));
        // Static runestone buys: getEffectiveCoinCost returns these coinCost values unchanged at
        // any ratio.
        addBuyTrade(tab1, 800, 0, false, new TradeItem("innovation_economy:green_runestone_1", 1));
        addBuyTrade(tab1, 800, 0, false, new TradeItem("innovation_economy:green_runestone_2", 1));
        addBuyTrade(tab1, 800, 0, false, new TradeItem("innovation_economy:green_runestone_3", 1));
        addBuyTrade(tab1, 4800, 0, false, new TradeItem("innovation_economy:blue_runestone_1", 1));
        addBuyTrade(tab1, 4800, 0, false, new TradeItem("innovation_economy:blue_runestone_2", 1));
        addBuyTrade(tab1, 4800, 0, false, new TradeItem("innovation_economy:blue_runestone_3", 1));
        addBuyTrade(tab1, 28800, 0, false, new TradeItem("innovation_economy:yellow_runestone_1", 1));
        addBuyTrade(tab1, 28800, 0, false, new TradeItem("innovation_economy:yellow_runestone_2", 1));
        addBuyTrade(tab1, 28800, 0, false, new TradeItem("innovation_economy:yellow_runestone_3", 1));
        addBuyTrade(tab1, 172800, 0, false, new TradeItem("innovation_economy:red_runestone_1", 1));
        addBuyTrade(tab1, 172800, 0, false, new TradeItem("innovation_economy:red_runestone_2", 1));
        addBuyTrade(tab1, 172800, 0, false, new TradeItem("innovation_economy:red_runestone_3", 1));

        // Tab 2 holds food. Raw meat and fish sell in stacks of 8, crops in various stack sizes,
        // all dynamic and coins only.
        addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:beef", 8));
        addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:porkchop", 8));
        addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:mutton", 8));
        addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:chicken", 8));
		addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:rabbit", 8));
		addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:cod", 8));
		addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:salmon", 8));
		addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:tropical_fish", 8));
		addSellTrade(tab2, 120, 0, true, new TradeItem("minecraft:pufferfish", 8));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:apple", 24));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:wheat", 24));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:carrot", 48));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:potato", 48));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:poisonous_potato", 8));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:sugar_cane", 16));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:cocoa_beans", 32));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:beetroot", 48));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:pumpkin", 8));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:melon", 8));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:sweet_berries", 48));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:glow_berries", 48));
		addSellTrade(tab2, 100, 0, true, new TradeItem("minecraft:chorus_fruit", 48));

		// Food buys mostly combine a small coin cost with an emerald cost. Only the coin part
		// scales.
		addBuyTrade(tab2, 15, 1, true, new TradeItem("minecraft:bread", 1));
        addBuyTrade(tab2, 10, 1, true, new TradeItem("minecraft:cookie", 1));
        addBuyTrade(tab2, 100, 6, true, new TradeItem("minecraft:cake", 1));
		addBuyTrade(tab2, 20, 2, true, new TradeItem("minecraft:pumpkin_pie", 1));
		// Stews need a bowl as an extra input alongside the price, handled through the varargs
		// inputs of addBuyTrade.
		addBuyTrade(tab2, 120, 6, true, new TradeItem("minecraft:rabbit_stew", 1), new TradeItem("minecraft:bowl", 1));
		addBuyTrade(tab2, 80, 5, true, new TradeItem("minecraft:mushroom_stew", 1), new TradeItem("minecraft:bowl", 1));
		addBuyTrade(tab2, 80, 5, true, new TradeItem("minecraft:beetroot_soup", 1), new TradeItem("minecraft:bowl", 1));
		addBuyTrade(tab2, 140, 8, true, new TradeItem("minecraft:suspicious_stew", 1), new TradeItem("minecraft:bowl", 1));
	    addBuyTrade(tab2, 50, 4, true, new TradeItem("minecraft:cooked_beef", 1));
		addBuyTrade(tab2, 45, 3, true, new TradeItem("minecraft:cooked_porkchop", 1));
		addBuyTrade(tab2, 40, 2, true, new TradeItem("minecraft:cooked_mutton", 1));
		addBuyTrade(tab2, 40, 2, true, new TradeItem("minecraft:cooked_chicken", 1));
		addBuyTrade(tab2, 35, 3, true, new TradeItem("minecraft:cooked_rabbit", 1));
		addBuyTrade(tab2, 35, 3, true, new TradeItem("minecraft:cooked_cod", 1));
		addBuyTrade(tab2, 35, 3, true, new TradeItem("minecraft:cooked_salmon", 1));
		// Seed buys use the same 40 coin and 2 emerald price as the cooked mutton and chicken
		// entries above.
		addBuyTrade(tab2, 40, 2, true, new TradeItem("minecraft:wheat_seeds", 1));
		addBuyTrade(tab2, 40, 2, true, new TradeItem("minecraft:beetroot_seeds", 1));
		addBuyTrade(tab2, 40, 2, true, new TradeItem("minecraft:pumpkin_seeds", 1));
		addBuyTrade(tab2, 40, 2, true, new TradeItem("minecraft:melon_seeds", 1));

        // Tab 3 tools and armor cost emeralds only and are static. Their coinCost of 0 means
        // getEffectiveCoinCost always returns 0 for them.
        addBuyTrade(tab3, 0, 1, false, new TradeItem("minecraft:wooden_sword", 1));
		addBuyTrade(tab3, 0, 1, false, new TradeItem("minecraft:wooden_pickaxe", 1));
		addBuyTrade(tab3, 0, 1, false, new TradeItem("minecraft:wooden_axe", 1));
		addBuyTrade(tab3, 0, 1, false, new TradeItem("minecraft:wooden_shovel", 1));
		addBuyTrade(tab3, 0, 1, false, new TradeItem("minecraft:wooden_hoe", 1));
		addBuyTrade(tab3, 0, 2, false, new TradeItem("minecraft:stone_sword", 1));
		addBuyTrade(tab3, 0, 2, false, new TradeItem("minecraft:stone_pickaxe", 1));
		addBuyTrade(tab3, 0, 2, false, new TradeItem("minecraft:stone_axe", 1));
		addBuyTrade(tab3, 0, 2, false, new TradeItem("minecraft:stone_shovel", 1));
		addBuyTrade(tab3, 0, 2, false, new TradeItem("minecraft:stone_hoe", 1));
		// Golden tools cost 8 emeralds, placed between stone at 2 and iron at 12.
		addBuyTrade(tab3, 0, 8, false, new TradeItem("minecraft:golden_sword", 1));
		addBuyTrade(tab3, 0, 8, false, new TradeItem("minecraft:golden_pickaxe", 1));
		addBuyTrade(tab3, 0, 8, false, new TradeItem("minecraft:golden_axe", 1));
		addBuyTrade(tab3, 0, 8, false, new TradeItem("minecraft:golden_shovel", 1));
		addBuyTrade(tab3, 0, 8, false, new TradeItem("minecraft:golden_hoe", 1));
		addBuyTrade(tab3, 0, 12, false, new TradeItem("minecraft:iron_sword", 1));
		addBuyTrade(tab3, 0, 12, false, new TradeItem("minecraft:iron_pickaxe", 1));
		addBuyTrade(tab3, 0, 12, false, new TradeItem("minecraft:iron_axe", 1));
		addBuyTrade(tab3, 0, 12, false, new TradeItem("minecraft:iron_shovel", 1));
		addBuyTrade(tab3, 0, 12, false, new TradeItem("minecraft:iron_hoe", 1));
		// Armor pieces share one price per material across all four slots.
		addBuyTrade(tab3, 0, 9, false, new TradeItem("minecraft:leather_helmet", 1));
		addBuyTrade(tab3, 0, 9, false, new TradeItem("minecraft:leather_chestplate", 1));
		addBuyTrade(tab3, 0, 9, false, new TradeItem("minecraft:leather_leggings", 1));
		addBuyTrade(tab3, 0, 9, false, new TradeItem("minecraft:leather_boots", 1));
		addBuyTrade(tab3, 0, 20, false, new TradeItem("minecraft:golden_helmet", 1));
		addBuyTrade(tab3, 0, 20, false, new TradeItem("minecraft:golden_chestplate", 1));
		addBuyTrade(tab3, 0, 20, false, new TradeItem("minecraft:golden_leggings", 1));
		addBuyTrade(tab3, 0, 20, false, new TradeItem("minecraft:golden_boots", 1));
		addBuyTrade(tab3, 0, 30, false, new TradeItem("minecraft:chainmail_helmet", 1));
		addBuyTrade(tab3, 0, 30, false, new TradeItem("minecraft:chainmail_chestplate", 1));
		addBuyTrade(tab3, 0, 30, false, new TradeItem("minecraft:chainmail_leggings", 1));
		addBuyTrade(tab3, 0, 30, false, new TradeItem("minecraft:chainmail_boots", 1));
		addBuyTrade(tab3, 0, 45, false, new TradeItem("minecraft:iron_helmet", 1));
		addBuyTrade(tab3, 0, 45, false, new TradeItem("minecraft:iron_chestplate", 1));
		addBuyTrade(tab3, 0, 45, false, new TradeItem("minecraft:iron_leggings", 1));
		addBuyTrade(tab3, 0, 45, false, new TradeItem("minecraft:iron_boots", 1));

        // Tab 4 armor trim templates are a flat, static 100000 coins each.
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:coast_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:sentry_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:wild_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:dune_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:eye_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:rib_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:snout_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:vex_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:tide_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:ward_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:spire_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:wayfinder_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:shaper_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:silence_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:raiser_armor_trim_smithing_template", 1));
        addBuyTrade(tab4, 100000, 0, false, new TradeItem("minecraft:host_armor_trim_smithing_template", 1));
        // Rune templates, unlike the trims above, scale with the market ratio.
        addBuyTrade(tab4, 500, 0, true, new TradeItem("innovation_economy:basic_rune_smithing_template", 1));
		addBuyTrade(tab4, 1000, 0, true, new TradeItem("innovation_economy:advanced_rune_smithing_template", 1));
		addBuyTrade(tab4, 1500, 0, true, new TradeItem("innovation_economy:master_rune_smithing_template", 1));
		addBuyTrade(tab4, 2000, 0, true, new TradeItem("innovation_economy:legendary_rune_smithing_template", 1));
        // Light blocks are dynamic but cost 0 coins, so the early return in getEffectiveCoinCost
        // keeps them at their emerald price only.
        addBuyTrade(tab4, 0, 15, true, new TradeItem("minecraft:shroomlight", 1));
		addBuyTrade(tab4, 0, 15, true, new TradeItem("minecraft:glowstone", 1));
		addBuyTrade(tab4, 0, 15, true, new TradeItem("minecraft:jack_o_lantern", 1));
		addBuyTrade(tab4, 0, 8, true, new TradeItem("minecraft:end_rod", 1));
		addBuyTrade(tab4, 0, 20, true, new TradeItem("minecraft:ochre_froglight", 1));
		addBuyTrade(tab4, 0, 20, true, new TradeItem("minecraft:verdant_froglight", 1));
		addBuyTrade(tab4, 0, 20, true, new TradeItem("minecraft:pearlescent_froglight", 1));
        // Single dyes at 10 coins, dynamic, so the price follows the ratio. Example: ratio 15
        // gives 7.5, which rounds up to 8.
        addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:white_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:orange_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:magenta_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:light_blue_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:yellow_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:lime_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:pink_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:gray_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:light_gray_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:cyan_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:purple_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:blue_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:brown_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:green_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:red_dye", 1));
		addBuyTrade(tab4, 10, 0, true, new TradeItem("minecraft:black_dye", 1));

        // The tabs go into the list in index order, so list position and tabIndex agree in the
        // default file.
        config.tabs.add(tab0); config.tabs.add(tab1); config.tabs.add(tab2); config.tabs.add(tab3); config.tabs.add(tab4);
        // A failed write only prints a stack trace. load() then fails to open the file, logs that,
        // and keeps the previous INSTANCE.
        try (FileWriter writer = new FileWriter(file)) { GSON.toJson(config, writer); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds a type 0 entry with the given stacks as inputs and no outputs, and appends it to the
     * tab. The varargs array is copied into the entry's own list.
     */
    private static void addSellTrade(TabTrades tab, int coinCost, int emeraldCost, boolean dynamic, TradeItem... inputItems) {
        TradeEntry trade = new TradeEntry(); trade.type = 0; trade.coinCost = coinCost; trade.emeraldCost = emeraldCost; trade.useDynamicRate = dynamic; trade.inputs.addAll(Arrays.asList(inputItems)); tab.trades.add(trade);
    }
    /**
     * Builds a type 1 entry with exactly one output and any number of inputs, possibly none, and
     * appends it to the tab. The output comes before the varargs because Java requires varargs to
     * be the last parameter.
     */
    private static void addBuyTrade(TabTrades tab, int coinCost, int emeraldCost, boolean dynamic, TradeItem outputItem, TradeItem... inputItems) {
        TradeEntry trade = new TradeEntry(); trade.type = 1; trade.coinCost = coinCost; trade.emeraldCost = emeraldCost; trade.useDynamicRate = dynamic; trade.outputs.add(outputItem); trade.inputs.addAll(Arrays.asList(inputItems)); tab.trades.add(trade);
    }
}
