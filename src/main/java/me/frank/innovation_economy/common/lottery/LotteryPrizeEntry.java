/*
 * Describes one prize read from a data file and rolls a fresh discount for it each time it is
 * drawn; LotteryPoolManager reads the getters to filter by quality, weigh entries and build a
 * LotteryResult.
 */
package me.frank.innovation_economy.common.lottery;

import java.util.Random;

import net.minecraft.world.item.ItemStack;

public class LotteryPrizeEntry {
    private static final Random RANDOM = new Random();

    private final ItemStack itemStack;
    private final int quality;
    private final long basePrice;
    private final boolean isEmerald;

    // 动态折扣参数
    private final float discountChance;
    private final int minDiscount;
    private final int maxDiscount;
    private final int weight;

    public LotteryPrizeEntry(ItemStack itemStack, int quality, long basePrice, boolean isEmerald, float discountChance, int minDiscount, int maxDiscount, int weight) {
        this.itemStack = itemStack;
        this.quality = quality;
        this.basePrice = basePrice;
        this.isEmerald = isEmerald;
        this.discountChance = discountChance;
        this.minDiscount = minDiscount;
        this.maxDiscount = maxDiscount;
        this.weight = weight;
    }

    public ItemStack getItemStack() { return itemStack.m_41777_(); }
    public int getQuality() { return quality; }
    public long getBasePrice() { return basePrice; }
    public boolean isEmerald() { return isEmerald; }
    public int getWeight() { return weight; }

    // 核心逻辑：在抽取时动态决定本次的折扣
    public int rollDiscount() {
        // Example: chance 0.25, min 10 and max 30 give a 25% chance of a discount from 10 to 30
        // inclusive (range 21). If min exceeds max, the range is clamped to 1 and a granted
        // discount is always min; a max of 0 or less means no discount at all.
        if (this.discountChance > 0 && RANDOM.nextFloat() < this.discountChance && this.maxDiscount > 0) {
            // 在最小和最大折扣之间随机取整数（包含两端）
            int range = Math.max(1, this.maxDiscount - this.minDiscount + 1);
            return this.minDiscount + RANDOM.nextInt(range);
        }
        return 0; // 没中折扣，原价
    }
}
