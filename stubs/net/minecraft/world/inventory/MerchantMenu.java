// Stand-in for Minecraft's MerchantMenu (not the real class): the trading menu a merchant opens, showing its offers; closing it ends the trade.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(null, containerId);
        this.trader = trader;
    }

    public MerchantOffers m_40075_() {
        return trader.m_6616_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return trader.m_7962_() == player;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        trader.m_7189_(null);
    }
}
