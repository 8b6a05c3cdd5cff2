/*
 * Holds the prize list that LotteryPrizeReloadListener fills and turns it into draws of five
 * results. Each draw first rolls a quality tier from fixed tier weights. It then narrows the pool
 * to entries of that tier, or uses the whole pool if none match, picks one entry by its own
 * weight, and asks that entry for a discount. The pool and the Random are static and shared by
 * every call, so a reload changes what every later draw sees.
 */
package me.frank.innovation_economy.common.lottery;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LotteryPoolManager {

    // 奖品池
    private static final List<LotteryPrizeEntry> PRIZE_POOL = new ArrayList<>();
    private static final Random RANDOM = new Random();

    // 默认品质权重配置
    private static final int QUALITY_GREEN_WEIGHT = 500;  // 绿色 50%
    private static final int QUALITY_BLUE_WEIGHT = 200;   // 蓝色 20%
    private static final int QUALITY_PURPLE_WEIGHT = 150; // 紫色 15%
    private static final int QUALITY_GOLD_WEIGHT = 100;   // 金色 10%
    private static final int QUALITY_RED_WEIGHT = 50;     // 红色 5%

    // 供 Reload Listener 调用的注册方法
    public static void setPrizePool(List<LotteryPrizeEntry> entries) {
        // Clearing before adding makes each reload a full replacement, so entries from a file that
        // is no longer loaded do not remain.
        PRIZE_POOL.clear();
        PRIZE_POOL.addAll(entries);
        System.out.println("[InnovationEconomy] Successfully reloaded lottery pool. Loaded " + PRIZE_POOL.size() + " items!");
    }

    // 检查动态池是否为空
    public static boolean isEmpty() {
        return PRIZE_POOL.isEmpty();
    }

    public static LotteryResult[] generateDrawResults() {
        // The five draws are independent, so the same entry can appear more than once; five
        // matches the slot count ServerLotteryData keeps per player.
        LotteryResult[] results = new LotteryResult[5];
        for (int i = 0; i < 5; i++) {
            results[i] = getRandomPrize();
        }
        return results;
    }

    private static LotteryResult getRandomPrize() {
        if (PRIZE_POOL.isEmpty()) {
            // 兜底，防止奖池为空导致崩溃
            return new LotteryResult(0, 0, false, 100L, new ItemStack(Items.f_42416_), false);
        }

        // 随机摇出品质层级 (0~4)
        int selectedQuality = rollQualityTier();

        // 筛选出对应品质的物品
        List<LotteryPrizeEntry> candidateList = PRIZE_POOL.stream()
                .filter(p -> p.getQuality() == selectedQuality)
                .toList();

        // 如果碰巧指定品质的物品池为空，则降级寻找任意品质的物品
        if (candidateList.isEmpty()) {
            // This fallback ignores quality, so a roll of tier 4 with no tier-4 entries draws by
            // weight across every tier.
            candidateList = PRIZE_POOL;
        }

        // 按 JSON 中的 weight 权重选取具体物品
        LotteryPrizeEntry chosenEntry = getRandomEntryByWeight(candidateList);

        // 动态结算本次的折扣
        int discount = chosenEntry.rollDiscount();

        return new LotteryResult(
                chosenEntry.getQuality(),
                discount,
                chosenEntry.isEmerald(),
                chosenEntry.getBasePrice(),
                chosenEntry.getItemStack(),
                false // 默认未购买
        );
    }

    private static int rollQualityTier() {
        int totalWeight = QUALITY_GREEN_WEIGHT + QUALITY_BLUE_WEIGHT +
                QUALITY_PURPLE_WEIGHT + QUALITY_GOLD_WEIGHT + QUALITY_RED_WEIGHT;
        // The five weights sum to 1000, so the cumulative bounds below are 500, 700, 850 and 950;
        // a roll of 720 fails the first two checks, passes the third and returns tier 2.
        int randVal = RANDOM.nextInt(totalWeight);

        if (randVal < QUALITY_GREEN_WEIGHT) return 0;
        if (randVal < QUALITY_GREEN_WEIGHT + QUALITY_BLUE_WEIGHT) return 1;
        if (randVal < QUALITY_GREEN_WEIGHT + QUALITY_BLUE_WEIGHT + QUALITY_PURPLE_WEIGHT) return 2;
        if (randVal < QUALITY_GREEN_WEIGHT + QUALITY_BLUE_WEIGHT + QUALITY_PURPLE_WEIGHT + QUALITY_GOLD_WEIGHT) return 3;
        return 4; // 红色
    }

    // 通用权重选择算法，直接读取每个物品自带的 weight
    private static LotteryPrizeEntry getRandomEntryByWeight(List<LotteryPrizeEntry> list) {
        // Example: weights 10, 30 and 0 give a total of 40; a roll of 25 passes the first entry
        // (running sum 10) and returns the second (running sum 40). A zero-weight entry is never
        // chosen while the total is positive.
        int totalWeight = list.stream().mapToInt(LotteryPrizeEntry::getWeight).sum();

        if (totalWeight <= 0) {
            return list.get(0); // 容错兜底
        }

        int randVal = RANDOM.nextInt(totalWeight);
        int currentSum = 0;

        for (LotteryPrizeEntry entry : list) {
            currentSum += entry.getWeight();
            if (randVal < currentSum) {
                return entry;
            }
        }

        return list.get(0);
    }

    // 数据载体类 (内部静态类)
    public static class LotteryResult {
        public final int quality;
        public final int discount;
        public final boolean isEmerald;
        public final long basePrice;
        public final ItemStack prize;
        public boolean isPurchased;

        public LotteryResult(int quality, int discount, boolean isEmerald, long basePrice, ItemStack prize, boolean isPurchased) {
            this.quality = quality;
            this.discount = discount;
            this.isEmerald = isEmerald;
            this.basePrice = basePrice;
            this.prize = prize;
            this.isPurchased = isPurchased;
        }

        /**
         * Example: base 250 with discount 30 gives 250 * 70 / 100 = 175, with integer division
         * rounding down; base 1 at 50 off gives 0, which is raised to 1. A discount of 0 or less
         * returns the base price unchanged.
         */
        public long getFinalPrice() {
            if (this.discount <= 0) return this.basePrice;
            long calculated = this.basePrice * (100 - this.discount) / 100;
            return Math.max(1, calculated); // 最低价格为 1
        }
    }
}
