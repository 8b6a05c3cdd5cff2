// Stand-in for Minecraft's MerchantOffer (not the real class): one trade, its costs, result, uses and price data, saved to NBT as the game keeps it.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int demand;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, ItemStack.f_41583_, result, 0, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer(CompoundTag tag) {
        // A tag without maxUses or xp gives 0 here; the game falls back to 4 uses and 1 xp, and it
        // also reads and saves a rewardExp flag, which this stub neither reads nor writes.
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")), ItemStack.m_41712_(tag.m_128469_("sell")),
                tag.m_128451_("uses"), tag.m_128451_("maxUses"), tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"), tag.m_128451_("demand"));
        this.specialPriceDiff = tag.m_128451_("specialPrice");
    }

    public CompoundTag m_45376_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128350_("priceMultiplier", priceMultiplier);
        tag.m_128405_("specialPrice", specialPriceDiff);
        tag.m_128405_("demand", demand);
        return tag;
    }

    public ItemStack m_45352_() { return baseCostA; }

    /** The first cost with demand and special price applied (1 to the stack's max). */
    public ItemStack m_45358_() {
        if (baseCostA.m_41619_()) return ItemStack.f_41583_;
        ItemStack cost = baseCostA.m_41777_();
        int base = cost.m_41613_();
        int count = base + Math.max(0, (int) Math.floor(base * demand * priceMultiplier)) + specialPriceDiff;
        cost.m_41764_(Math.max(1, Math.min(count, cost.m_41741_())));
        return cost;
    }

    public ItemStack m_45364_() { return costB; }

    public ItemStack m_45368_() { return result; }

    public int m_45371_() { return uses; }

    public int m_45373_() { return maxUses; }

    public int m_45375_() { return demand; }

    public float m_45378_() { return priceMultiplier; }

    public int m_45379_() { return xp; }

    public void m_45374_() { uses++; }
}
