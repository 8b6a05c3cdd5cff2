// Stand-in for Minecraft's Merchant (not the real class): something that trades with a player and opens its offers for them.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface Merchant {
    void m_7189_(@Nullable Player player);

    @Nullable
    Player m_7962_();

    MerchantOffers m_6616_();

    void m_6255_(@Nullable MerchantOffers offers);

    void m_6996_(MerchantOffer offer);

    void m_7713_(ItemStack stack);

    int m_7809_();

    void m_6621_(int xp);

    boolean m_7826_();

    SoundEvent m_7596_();

    boolean m_183595_();

    /** Opens the trading menu over this merchant's offers for the player. */
    default void m_45301_(Player player, Component title, int level) {
        player.m_5893_(new SimpleMenuProvider((id, inventory, p) -> new MerchantMenu(id, inventory, this), title));
    }
}
