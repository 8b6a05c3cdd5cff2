/*
 * Creates four criteria from one trigger class, differing only in id, and registers each with the
 * game's criteria registry. The returned instance is stored in a public static field. These fields
 * stay null until register runs, so code must trigger them only after that call.
 */
package me.frank.innovation_economy.common.advancement;

import net.minecraft.advancements.CriteriaTriggers;

public class ModTriggers {
    public static FirstShopPurchaseTrigger FIRST_SHOP_PURCHASE;
    public static FirstShopPurchaseTrigger SHOP_100_TRADES;
    public static FirstShopPurchaseTrigger FIRST_LOTTERY;
    public static FirstShopPurchaseTrigger LOTTERY_100_DRAWS;

    public static void register() {
        FIRST_SHOP_PURCHASE = CriteriaTriggers.m_10595_(new FirstShopPurchaseTrigger("first_shop_purchase"));
        SHOP_100_TRADES = CriteriaTriggers.m_10595_(new FirstShopPurchaseTrigger("shop_100_trades"));
        FIRST_LOTTERY = CriteriaTriggers.m_10595_(new FirstShopPurchaseTrigger("first_lottery"));
        LOTTERY_100_DRAWS = CriteriaTriggers.m_10595_(new FirstShopPurchaseTrigger("lottery_100_draws"));
    }
}
