// Stand-in for Minecraft's MerchantOffers (not the real class): a merchant's list of offers, saved to and read from NBT under "Recipes".
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        ListTag recipes = tag.m_128437_("Recipes", 10);
        for (int i = 0; i < recipes.size(); i++) add(new MerchantOffer(recipes.m_128728_(i)));
    }

    public CompoundTag m_45388_() {
        CompoundTag tag = new CompoundTag();
        ListTag recipes = new ListTag();
        for (MerchantOffer offer : this) recipes.add(offer.m_45376_());
        tag.m_128365_("Recipes", recipes);
        return tag;
    }
}
