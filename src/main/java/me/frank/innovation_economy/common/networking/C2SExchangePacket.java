/*
 * Exchanges a chosen amount between coins and emeralds at the current market ratio, paying from
 * inventory items first and the stored balance second. encode and the buffer constructor carry the
 * amount as an int followed by the direction flag. handleExchangeLogic validates the amount,
 * checks that inventory plus stored balance cover the cost, takes from the inventory (breaking
 * coins into change when needed), takes any shortfall from the PLAYER_MONEY capability, then gives
 * the bought items. A rejected request gets a failure result and no sync; a completed one gets a
 * balance sync and a success result.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.PlayerMoney;
import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class C2SExchangePacket {

    /**
     * For coins to emeralds, the number of coins offered; for emeralds to coins, the number of
     * emeralds paid.
     */
    private final int amount;
    /**
     * true converts coins to emeralds.
     */
    private final boolean isCoin;

    //硬币面值对应表，与 getCoinItems() 顺序一致
    private static final int[] COIN_VALUES = {90000, 10000, 9000, 1000, 900, 100, 90, 10, 9, 1};

    public C2SExchangePacket(int amount, boolean isCoin) {
        this.amount = amount;
        this.isCoin = isCoin;
    }

    public C2SExchangePacket(FriendlyByteBuf buf) {
        this.amount = buf.readInt();
        this.isCoin = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(amount);
        buf.writeBoolean(isCoin);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            this.handleExchangeLogic(player, this.amount, this.isCoin);
        });
        context.setPacketHandled(true);
    }

    private void handleExchangeLogic(ServerPlayer player, int amountInput, boolean isCoin) {
        // Zero or negative amounts are refused before the market is even looked up.
        if (amountInput <= 0) {
            this.sendFailResult(player);
            return;
        }

        MarketVolatilityManager market = MarketVolatilityManager.get(player.m_284548_());
        int ratio = market.getCurrentRatio();
        // The fallback ratio of 20 keeps the division below from dividing by zero.
        if (ratio <= 0) ratio = 20;

        if (isCoin) {
            //硬币兑绿宝石：传进来的是【意愿支付的硬币数】
            int rewardEmeralds = amountInput / ratio; // 计算得出应领绿宝石数量

            //实际支付硬币 = 获得绿宝石数 * 汇率，不足一颗绿宝石的余数不扣
            //例如买 4 个绿宝石(汇率20)，实际扣除 4 * 20 = 80 硬币。
            int actualCostCoins = rewardEmeralds * ratio;

            // An offer below one ratio's worth, e.g. 15 coins at ratio 20, yields zero emeralds
            // and fails without touching anything.
            if (rewardEmeralds <= 0 || actualCostCoins <= 0) {
                this.sendFailResult(player);
                return;
            }

            int invCoins = this.countInventoryCoinsValue(player);
            int cardCoins = this.getPlayerCardCoins(player);

            // Both sources count together; e.g. inventory coins worth 50 and a card holding 40
            // cover a cost of 80.
            if (invCoins + cardCoins < actualCostCoins) {
                this.sendFailResult(player);
                return;
            }

            //处理背包里纯硬币的找零扣除
            int remainingDeduct = actualCostCoins;
            if (invCoins>0){
                //调用找零机，从背包扣取，换出的零钱在 deductCoinsWithChange 内部自动完成分发
                int deductedFromInv = this.deductCoinsWithChange(player, remainingDeduct);
                remainingDeduct -= deductedFromInv;
            }

            //用钱包衔接扣除差额
            if (remainingDeduct > 0) {
                // The affordability check above keeps this shortfall within the card balance, so
                // the clamp at zero in deductCardCoins is not reached.
                this.deductCardCoins(player, remainingDeduct);
            }

            //发放绿宝石
            this.giveItemOrDrop(player, Items.f_42616_, rewardEmeralds);

        } else {
            //绿宝石兑硬币：输入的是支付的整数绿宝石
            int actualCostEmeralds = amountInput;
            // e.g. 3 emeralds at ratio 20 give 60 coins.
            int rewardCoins = actualCostEmeralds * ratio;

            if (rewardCoins <= 0 || actualCostEmeralds <= 0) {
                this.sendFailResult(player);
                return;
            }

            int invEmeralds = this.countItemInInventory(player, Items.f_42616_);
            int cardEmeralds = this.getPlayerCardEmeralds(player);

            if (invEmeralds + cardEmeralds < actualCostEmeralds) {
                this.sendFailResult(player);
                return;
            }

            //处理背包里的绿宝石扣除
            int remainingDeduct = actualCostEmeralds;
            if (invEmeralds > 0) {
                // Inventory emeralds are used first, up to the cost; a cost of 5 with 3 in
                // inventory takes 3 and leaves 2 for the card.
                int deductInv = Math.min(invEmeralds, remainingDeduct);
                this.removeExactItemFromInventory(player, Items.f_42616_, deductInv);
                remainingDeduct -= deductInv;
            }

            //用卡里余额冲抵差额
            if (remainingDeduct > 0) {
                this.deductCardEmeralds(player, remainingDeduct);
            }

            // Coins are paid out as items through the greedy split, not credited to the card.
            this.distributeCoins(player, rewardCoins);
        }

        //同步卡内余额到客户端
        player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
            ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
        });

        //发送成功信号
        ModMessages.sendToPlayer(new S2CWithdrawResultPacket(true), player);
    }

    private void sendFailResult(ServerPlayer player) {
        ModMessages.sendToPlayer(new S2CWithdrawResultPacket(false), player);
    }

    //按面额降序排列的硬币辅助方法
    private Item[] getCoinItems() {
        return new Item[]{
                ModItems.NETHERITE_COIN_PILE.get(), ModItems.NETHERITE_COIN.get(),
                ModItems.DIAMOND_COIN_PILE.get(), ModItems.DIAMOND_COIN.get(),
                ModItems.GOLD_COIN_PILE.get(), ModItems.GOLD_COIN.get(),
                ModItems.IRON_COIN_PILE.get(), ModItems.IRON_COIN.get(),
                ModItems.COPPER_COIN_PILE.get(), ModItems.COPPER_COIN.get()
        };
    }

    //计算背包硬币总价值
    private int countInventoryCoinsValue(ServerPlayer player) {
        int totalValue = 0;
        Item[] items = getCoinItems();
        for (int i = 0; i < items.length; i++) {
            int count = countItemInInventory(player, items[i]);
            totalValue += (count * COIN_VALUES[i]);
        }
        return totalValue;
    }

    //找零：扣出来的总值大于目标值，剩余的找零
    private int deductCoinsWithChange(ServerPlayer player, int targetCoins) {
        int totalInvValue = this.countInventoryCoinsValue(player);
        // An inventory with no coins returns 0 and removes nothing.
        if (totalInvValue == 0 ) return 0;

        if (totalInvValue <= targetCoins) {
            //背包硬币不够，全部扣除
            this.clearAllCoinsFromInventory(player);
            return totalInvValue;
        } else {
            //扣多了，找零
            int change = totalInvValue - targetCoins;
            this.clearAllCoinsFromInventory(player);
            this.distributeCoins(player, change);
            return targetCoins;
        }
    }

    private void clearAllCoinsFromInventory(ServerPlayer player) {
        Item[] coinItems = getCoinItems();
        for (Item coin : coinItems) {
            this.removeExactItemFromInventory(player, coin, Integer.MAX_VALUE);
        }
    }

    /**
     * Pays a value out largest denomination first; e.g. 1909 becomes one 1000, one 900 and one 9.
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

    //基础辅助检索
    private int countItemInInventory(ServerPlayer player, Item item) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Takes up to count items of the exact type, slot by slot from the first; a shortfall is not
     * reported, so callers check the stock beforehand.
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

    //放入背包，放不下则掉落
    private void giveItemOrDrop(ServerPlayer player, Item item, int totalCount) {
        while (totalCount > 0) {
            // Each created stack holds at most 64, and whatever the inventory refuses is dropped
            // at the player.
            int countToGive = Math.min(totalCount, 64);
            ItemStack stack = new ItemStack(item, countToGive);
            boolean added = player.m_150109_().m_36054_(stack);
            if (!added) {
                player.m_36176_(stack, false);
            }
            totalCount -= countToGive;
        }
    }

    /**
     * Stored coin balance, or 0 when the player has no PLAYER_MONEY capability.
     */
    private int getPlayerCardCoins(ServerPlayer player) {
        return player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).map(PlayerMoney::getCoins).orElse(0);
    }

    private int getPlayerCardEmeralds(ServerPlayer player) {
        return player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).map(PlayerMoney::getEmeralds).orElse(0);
    }

    /**
     * Subtracts from the stored balance, never going below zero; does nothing without the
     * capability.
     */
    private void deductCardCoins(ServerPlayer player, int amount) {
        player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
            money.setCoins(Math.max(0, money.getCoins() - amount));
        });
    }

    private void deductCardEmeralds(ServerPlayer player, int amount) {
        player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
            money.setEmeralds(Math.max(0, money.getEmeralds() - amount));
        });
    }
}
