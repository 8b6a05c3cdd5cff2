/*
 * Reads every JSON file the listener receives for the lottery_prizes folder on each resource
 * reload. Each object in a file's prizes array becomes a LotteryPrizeEntry, and the complete list
 * goes to LotteryPoolManager.setPrizePool. Files named in ProfileConfig's disabledPools are
 * skipped. Errors are caught at three levels, so a bad file, a bad entry or bad NBT skips only its
 * own part. The pool is replaced once at the end, so a reload in which every file fails leaves an
 * empty pool rather than the previous one.
 */
package me.frank.innovation_economy.common.lottery;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.frank.innovation_economy.common.config.ProfileConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class LotteryPrizeReloadListener extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();

    public LotteryPrizeReloadListener() {
        // The folder name passed here selects which data-pack directory
        // SimpleJsonResourceReloadListener scans; each file then reaches apply keyed by its
        // ResourceLocation.
        super(GSON, "lottery_prizes");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objectMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<LotteryPrizeEntry> loadedEntries = new ArrayList<>();

        objectMap.forEach((location, jsonElement) -> {

            //全局彩池禁用
            if (ProfileConfig.INSTANCE.disabledPools != null && ProfileConfig.INSTANCE.disabledPools.contains(location.toString())) {
                System.out.println("[InnovationEconomy] Skip disabled lottery pools: " + location);
                return; // forEach 中使用 return 可以跳过当前文件，直接开始读下一个
            }

            try {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // A file with no prizes key adds nothing and logs nothing.
                if (jsonObject.has("prizes")) {
                    JsonArray prizeArray = jsonObject.getAsJsonArray("prizes");

                    for (var element : prizeArray) {
                        try {
                            // The item and quality keys are required: when one is missing, obj.get
                            // returns null, the next call throws, and the catch below logs and
                            // skips only this entry.
                            JsonObject obj = element.getAsJsonObject();

                            // 解析物品ID
                            String itemIdStr = obj.get("item").getAsString();
                            ResourceLocation itemRl = ResourceLocation.m_135820_(itemIdStr);

                            if (itemRl == null) {
                                System.err.println("[InnovationEconomy]Invalid item ID format (" + itemIdStr + "). Skipped.");
                                continue;
                            }

                            Item item = ForgeRegistries.ITEMS.getValue(itemRl);
                            if (item == null || item == Items.f_41852_) {
                                System.err.println("[InnovationEconomy] Item ID (" + itemIdStr + ") not found. Skipped.");
                                continue;
                            }

                            // 提取基础资产
                            int count = obj.has("count") ? obj.get("count").getAsInt() : 1;
                            int rawQuality = obj.get("quality").getAsInt();

                            // 兼容 1~5 与 0~4 两种品质写法
                            int quality;
                            // Values 1 to 5 are always read as the 1-based form, so a file meaning
                            // 0-based quality 3 gets tier 2. Only 0 and out-of-range values reach
                            // the clamp: 0 stays 0, 7 becomes 4 and -2 becomes 0.
                            if (rawQuality >= 1 && rawQuality <= 5) {
                                quality = rawQuality - 1; // 填了 1-5，记得减 1。
                            } else {
                                quality = Math.max(0, Math.min(4, rawQuality)); // 其余值限制在 0-4
                            }
                            // 提取经济参数
                            long basePrice = obj.has("base_price") ? obj.get("base_price").getAsLong() : 0;
                            boolean isEmerald = obj.has("is_emerald") && obj.get("is_emerald").getAsBoolean();

                            // 提取动态折扣与权重
                            float discountChance = obj.has("discount_chance") ? obj.get("discount_chance").getAsFloat() : 0.0f;
                            int minDiscount = obj.has("min_discount") ? obj.get("min_discount").getAsInt() : 0;
                            int maxDiscount = obj.has("max_discount") ? obj.get("max_discount").getAsInt() : 0;
                            // Absent optional keys default to count 1, base price 0, not emerald,
                            // discount chance 0 (so rollDiscount returns 0), discount bounds 0 and
                            // weight 10, so an entry without a weight still competes in its tier.
                            int weight = obj.has("weight") ? obj.get("weight").getAsInt() : 10;

                            // 生成 ItemStack
                            ItemStack stack = new ItemStack(item, count);

                            // 附魔或自定义 NBT 支持
                            if (obj.has("nbt")) {
                                // This inner catch keeps an NBT failure from dropping the entry;
                                // it is still added, only without the tag from the file.
                                try {
                                    String nbtStr = obj.get("nbt").getAsString();
                                    CompoundTag nbt = TagParser.m_129359_(nbtStr);
                                    stack.m_41751_(nbt);
                                } catch (Exception nbtEx) {
                                    System.err.println("[InnovationEconomy] Failed to parse NBT syntax (" + itemIdStr + "), loading item without NBT:" + nbtEx.getMessage());
                                }
                            }

                            loadedEntries.add(new LotteryPrizeEntry(stack, quality, basePrice, isEmerald, discountChance, minDiscount, maxDiscount, weight));

                        } catch (Exception itemException) {
                            System.err.println("[InnovationEconomy] Failed to parse single item entry (" + element + "): " + itemException.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                // A file whose root is not an object, or whose prizes value is not an array, ends
                // here with nothing added from it; entries already read from other files stay in
                // the list.
                System.err.println("[InnovationEconomy] Failed to parse lottery pool JSON file (" + location + "): " + e.getMessage());
            }
        });

        // 加载完毕，抛给 Manager
        LotteryPoolManager.setPrizePool(loadedEntries);
    }
}
