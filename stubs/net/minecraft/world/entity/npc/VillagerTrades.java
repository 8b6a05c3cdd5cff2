// Stand-in for Minecraft's VillagerTrades (not the real class): holds the ItemListing type, one trade a villager can offer.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    public interface ItemListing {
        /** Makes an offer for the trader, or null when it has none. */
        @Nullable
        MerchantOffer m_213663_(Entity trader, RandomSource random);
    }
}
