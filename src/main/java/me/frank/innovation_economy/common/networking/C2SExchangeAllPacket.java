/*
 * Converts all of the sender's inventory coins into emeralds, or all inventory emeralds into
 * coins, at the current market ratio. The direction travels as one boolean, written by encode and
 * read by the buffer constructor. Coins are valued through two parallel tables, getCoinItems and
 * COIN_VALUES, ordered from largest to smallest denomination, and distributeCoins uses that order
 * to pay a value out greedily. Only inventory items change; the stored balance is only read for
 * the sync, which is followed by an EXCHANGE result saying whether anything was converted.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class C2SExchangeAllPacket {
    /**
     * true converts coins to emeralds, false converts emeralds to coins.
     */
    private final boolean isCoinToEmerald;

    //硬币面值对应表，与 getCoinItems() 顺序一致
    private static final int[] COIN_VALUES = {90000, 10000, 9000, 1000, 900, 100, 90, 10, 9, 1};

    public C2SExchangeAllPacket(boolean isCoinToEmerald) {
        this.isCoinToEmerald = isCoinToEmerald;
    }

    public C2SExchangeAllPacket(FriendlyByteBuf buf) {
        this.isCoinToEmerald = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(isCoinToEmerald);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            MarketVolatilityManager market = MarketVolatilityManager.get(player.m_284548_());
            int ratio = market.getCurrentRatio();
            //极端情况下防止汇率0导致除以0崩溃
            if (ratio <= 0) ratio = 20;

            boolean success = false;

            if (isCoinToEmerald) {
                int totalCoins = countInventoryCoinsValue(player);
                // Integer division drops the remainder: coins worth 250 at ratio 20 give 12
                // emeralds costing 240, leaving 10.
                int rewardEmeralds = totalCoins / ratio;
                int actualCostCoins = rewardEmeralds * ratio;

                // Coins worth less than one emerald remove nothing and leave success false.
                if (rewardEmeralds > 0) {
                    // All coins are removed and the unspent value is paid back as fresh coins,
                    // because that value may sit inside larger denominations; in the example the
                    // 10 comes back as one item of value 10.
                    clearAllCoinsFromInventory(player);
                    int remainingCoins = totalCoins - actualCostCoins;
                    if (remainingCoins > 0) distributeCoins(player, remainingCoins);
                    this.giveItemOrDrop(player, Items.f_42616_, rewardEmeralds);
                    success = true;
                }

            } else {
                // Every emerald in the inventory is converted; e.g. 3 at ratio 20 pays out 60 in
                // coins.
                int totalEmeralds = countItemInInventory(player, Items.f_42616_);
                if (totalEmeralds > 0) {
                    removeExactItemFromInventory(player, Items.f_42616_, totalEmeralds);
                    int rewardCoins = totalEmeralds * ratio;
                    distributeCoins(player, rewardCoins);
                    success = true;
                }
            }

            //同步卡内余额到客户端
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
            });

            // Sent on failure too, with success false.
            ModMessages.sendToPlayer(new S2CWithdrawResultPacket(success, S2CWithdrawResultPacket.ResultType.EXCHANGE), player);
        });
        context.setPacketHandled(true);
    }

    // 辅助方法：按面值从大到小降序排列
    private Item[] getCoinItems() {
        return new Item[]{
                ModItems.NETHERITE_COIN_PILE.get(), ModItems.NETHERITE_COIN.get(),
                ModItems.DIAMOND_COIN_PILE.get(), ModItems.DIAMOND_COIN.get(),
                ModItems.GOLD_COIN_PILE.get(), ModItems.GOLD_COIN.get(),
                ModItems.IRON_COIN_PILE.get(), ModItems.IRON_COIN.get(),
                ModItems.COPPER_COIN_PILE.get(), ModItems.COPPER_COIN.get()
        };
    }

    /**
     * Sums count times denomination per coin type; each type rescans the whole inventory.
     */
    private int countInventoryCoinsValue(ServerPlayer player) {
        int totalValue = 0;
        Item[] items = getCoinItems();
        for (int i = 0; i < items.length; i++) {
            totalValue += countItemInInventory(player, items[i]) * COIN_VALUES[i];
        }
        return totalValue;
    }

    private void clearAllCoinsFromInventory(ServerPlayer player) {
        // 只移除硬币物品，不影响其他物品
        for (Item coin : getCoinItems()) {
            // Integer.MAX_VALUE acts as no limit, so every matching stack is emptied.
            removeExactItemFromInventory(player, coin, Integer.MAX_VALUE);
        }
    }

    /**
     * Greedy payout: each denomination takes as many as fit, e.g. 9100 gives one of 9000 and one
     * of 100. Because 1 is the last value, any positive total is paid out in full; zero gives
     * nothing.
     */
    private void distributeCoins(ServerPlayer player, int totalCoins) {
        int remaining = totalCoins;
        Item[] items = getCoinItems();
        for (int i = 0; i < COIN_VALUES.length; i++) {
            if (remaining >= COIN_VALUES[i]) {
                int count = remaining / COIN_VALUES[i];
                remaining %= COIN_VALUES[i];
                this.giveItemOrDrop(player, items[i], count);
            }
        }
    }

    private int countItemInInventory(ServerPlayer player, Item item) {
        int count = 0;
        //遍历背包所有格子、副手盔甲
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Takes up to count matching items, emptying earlier slots first, and stops once count is used
     * up; if fewer exist, all of them go.
     */
    private void removeExactItemFromInventory(ServerPlayer player, Item item, int count) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) {
                int take = Math.min(stack.m_41613_(), count);
                stack.m_41774_(take);
                count -= take;
                if (count <= 0) break;
            }
        }
    }

    /**
     * Creates stacks of at most 64; whatever the inventory does not accept is dropped into the
     * world at the player.
     */
    private void giveItemOrDrop(ServerPlayer player, Item item, int totalCount) {
        while (totalCount > 0) {
            int countToGive = Math.min(totalCount, 64);
            ItemStack stack = new ItemStack(item, countToGive);
            boolean added = player.m_150109_().m_36054_(stack);
            if (!added) {
                player.m_36176_(stack, false);
            }
            totalCount -= countToGive;
        }
    }
}
