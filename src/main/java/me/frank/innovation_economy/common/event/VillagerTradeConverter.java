/*
 * Rewrites villager trades so Items.f_42616_ stacks become coin stacks, unless ProfileConfig
 * disables it. For trade levels 1 to 5, each listing is wrapped in a new listing that first builds
 * the original offer. The wrapper converts matching costs at BUY_RATIO and a matching result at
 * SELL_RATIO, then rebuilds the offer with the original's other values. The wrappers replace the
 * originals inside the same list object the event holds.
 */
package me.frank.innovation_economy.common.event;

import java.util.ArrayList;
import java.util.List;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.config.ProfileConfig;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy")
public class VillagerTradeConverter {

    /**
     * Coins per Items.f_42616_ item in a cost; SELL_RATIO is coins per one in a result.
     */
    private static final int BUY_RATIO = 100;
    private static final int SELL_RATIO = 50;

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        if (ProfileConfig.INSTANCE.disableVillagerTradeConversion) return;
        
        for (int level = 1; level <= 5; ++level) {
            List<VillagerTrades.ItemListing> originalListings = event.getTrades().get(level);
            // Levels missing from the map or holding no listings are skipped.
            if (originalListings == null || originalListings.isEmpty()) continue;
            
            List<VillagerTrades.ItemListing> newListings = new ArrayList<>();
            
            for (VillagerTrades.ItemListing listing : originalListings) {
                newListings.add((trader, rand) -> {
                    MerchantOffer offer = listing.m_213663_(trader, rand);
                    // An original listing may yield no offer; the null is passed on unchanged.
                    if (offer == null) return null;

                    // 复制成本和结果以便修改
                    ItemStack costA = offer.m_45358_().m_41777_();
                    ItemStack costB = offer.m_45364_().m_41777_();
                    ItemStack result = offer.m_45368_().m_41777_();

                    boolean modified = false;

                    // 转换 costA
                    if (costA.m_150930_(Items.f_42616_)) {
                        // For example, 3 in a cost gives 300, which createCoinStack turns into 3
                        // gold coins.
                        int coinValue = costA.m_41613_() * BUY_RATIO;
                        costA = createCoinStack(coinValue);
                        modified = true;
                    }

                    // 转换 costB
                    if (costB.m_150930_(Items.f_42616_)) {
                        int coinValue = costB.m_41613_() * BUY_RATIO;
                        costB = createCoinStack(coinValue);
                        modified = true;
                    }

                    // 转换 result
                    if (result.m_150930_(Items.f_42616_)) {
                        // For example, 3 in a result gives 150, which is not a multiple of 100, so
                        // it becomes 15 iron coins.
                        int coinValue = result.m_41613_() * SELL_RATIO;
                        result = createCoinStack(coinValue);
                        modified = true;
                    }

                    if (modified) {
                        return new MerchantOffer(
                            costA,
                            costB,
                            result,
                            offer.m_45371_(),
                            offer.m_45373_(),
                            offer.m_45379_(),
                            offer.m_45378_(),
                            offer.m_45375_()
                        );
                    }

                    // Offers with nothing converted are returned as built, and the copies are
                    // dropped.
                    return offer;
                });
            }
            
            // newListings is complete before the clear, and each wrapper holds its own reference
            // to its original listing, so clearing loses nothing.
            originalListings.clear();
            originalListings.addAll(newListings);
        }
    }

    /**
     * Picks the largest coin that divides the total exactly. With the ratios here, any positive
     * count gives a multiple of 50, so gold or iron is always chosen. Copper stacks are capped at
     * 64, and any excess is dropped.
     */
    private static ItemStack createCoinStack(int totalCoins) {
        // 优先使用金币（100面值）
        if (totalCoins >= 100 && totalCoins % 100 == 0) {
            return new ItemStack(ModItems.GOLD_COIN.get(), totalCoins / 100);
        }
        // 其次使用铁币（10面值）
        if (totalCoins >= 10 && totalCoins % 10 == 0) {
            return new ItemStack(ModItems.IRON_COIN.get(), totalCoins / 10);
        }
        // 最后使用铜币（1面值）
        return new ItemStack(ModItems.COPPER_COIN.get(), Math.min(64, totalCoins));
    }
}
