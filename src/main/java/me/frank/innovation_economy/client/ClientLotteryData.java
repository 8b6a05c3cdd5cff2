/*
 * Static client cache of five lottery boxes, held as parallel arrays indexed by box number.
 * Defaults are set once at class load and later overwritten slot by slot through updateSlot, while
 * resetTimer stamps the game time of the last store opening and marks that a draw has happened.
 */
package me.frank.innovation_economy.client;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ClientLotteryData {
    public static final int BOX_COUNT = 5;

    // 基础数据
    public static final int[] currentQualities = new int[BOX_COUNT];
    public static final int[] currentDiscounts = new int[BOX_COUNT];

    // 货币类型数据 (true=绿宝石)
    public static final boolean[] isEmeraldCurrency = new boolean[BOX_COUNT];

    // 原价 (long)
    public static final long[] originalPrices = new long[BOX_COUNT];

    public static final ItemStack[] prizeStacks = new ItemStack[BOX_COUNT];
    public static final boolean[] isPurchased = new boolean[BOX_COUNT];

    public static long storeOpenGameTime = 0;
    public static boolean hasDrawnBefore = false;

    static {
        for(int i=0; i<BOX_COUNT; i++) {
            currentQualities[i] = i;
            // Discounts start at 10, 20, 30, 40 and 50 for boxes 0 to 4, and quality equals the
            // box index.
            currentDiscounts[i] = 10 + i * 10;
            isEmeraldCurrency[i] = false;
            prizeStacks[i] = ItemStack.f_41583_;
            isPurchased[i] = false;
        }

        // 各槽位的初始数据
        originalPrices[0] = 800;
        isEmeraldCurrency[0] = false;
        prizeStacks[0] = new ItemStack(Items.f_42415_, 5);

        originalPrices[1] = 1250;
        isEmeraldCurrency[1] = false;
        prizeStacks[1] = new ItemStack(Items.f_42418_, 1);

        originalPrices[2] = 50;
        isEmeraldCurrency[2] = true;
        prizeStacks[2] = new ItemStack(Items.f_42616_, 10);

        originalPrices[3] = 1_500_000;
        isEmeraldCurrency[3] = false;
        prizeStacks[3] = new ItemStack(Items.f_42437_, 2);

        // 2,500,000,000 exceeds the int maximum of 2,147,483,647, so this literal needs the L
        // suffix and the array must hold longs.
        originalPrices[4] = 2_500_000_000L;
        isEmeraldCurrency[4] = false;
        prizeStacks[4] = new ItemStack(Items.f_42065_, 1);
    }

    public static void updateSlot(int index, int quality, int discount, boolean isEmerald, long basePrice, ItemStack stack, boolean purchased) {
        // An index outside 0 to 4 is ignored with no error, leaving every array unchanged.
        if (index >= 0 && index < BOX_COUNT) {
            currentQualities[index] = quality;
            currentDiscounts[index] = discount;
            isEmeraldCurrency[index] = isEmerald; // 更新类型
            originalPrices[index] = basePrice;
            // The stack reference is stored as given, so a null passed here ends up in the slot.
            prizeStacks[index] = stack;
            isPurchased[index] = purchased;
        }
    }

    public static void resetTimer(long currentGameTime) {
        storeOpenGameTime = currentGameTime;
        hasDrawnBefore = true;
    }
}
