/*
 * Carries a withdrawal request from client to server: an amount and whether it draws on the coin
 * balance or the emerald balance. Once decoded, handle runs on the server's main-thread queue and
 * checks the sender's PLAYER_MONEY capability. When the balance covers the amount, it lowers the
 * balance and hands out items. Coins are split into denominations through distributeCoins, and
 * every item count is split into stacks of at most 64 through giveItemOrDrop. After the balance
 * check the sender gets a balance sync and then a result packet, whether or not anything was
 * taken.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.PlayerMoneyProvider;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class C2SWithdrawPacket {
    private final int amount;
    private final boolean isCoin;

    public C2SWithdrawPacket(int amount, boolean isCoin) {
        this.amount = amount;
        this.isCoin = isCoin;
    }

    /**
     * Reads the fields in the same order toBytes writes them: the int amount, then the boolean
     * isCoin.
     */
    public C2SWithdrawPacket(FriendlyByteBuf buf) {
        this.amount = buf.readInt();
        this.isCoin = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(amount);
        buf.writeBoolean(isCoin);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Zero or negative amounts are dropped here with no reply, so the client gets neither
            // a sync nor a failure result.
            if (amount <= 0) return;

            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                // The balance is lowered only when it is at least the amount, so it cannot go
                // below zero; when it is short, nothing changes and success stays false.
                boolean success = false;
                if (isCoin) {
                    if (money.getCoins() >= amount) {
                        money.setCoins(money.getCoins() - amount);
                        distributeCoins(player, amount);
                        success = true;
                    }
                } else {
                    if (money.getEmeralds() >= amount) {
                        money.setEmeralds(money.getEmeralds() - amount);
                        // Emerald withdrawals give amount items of Items.f_42616_, one item per
                        // unit of balance, with no denomination split.
                        giveItemOrDrop(player, Items.f_42616_, amount);
                        success = true;
                    }
                }
                
                // The sync carries the balance after any deduction, so after a failed request it
                // just restates the unchanged amounts.
                ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
                // 餘額不足時回傳失敗，由客戶端顯示錯誤
                ModMessages.sendToPlayer(new S2CWithdrawResultPacket(success, S2CWithdrawResultPacket.ResultType.WITHDRAW), player);
            });
        });
        return true;
    }

    // 硬幣找零與分發邏輯
    private void distributeCoins(ServerPlayer player, int totalCoins) {
        // Greedy split that walks the tiers from largest to smallest, giving as many of each as
        // fit and keeping the remainder; e.g. 12345 gives 1 of 10000, 2 of 1000, 3 of 100, 4 of 10
        // and 5 of 1.
        int remaining = totalCoins;

        // Parallel to coinItems by index. Each pile is worth nine of the coin after it and each
        // coin is worth ten of the next coin down; because the last tier is 1, remaining always
        // reaches zero.
        int[] coinValues = {
            90000, 10000,
            9000, 1000,
            900, 100,
            90, 10,
            9, 1
        };

        Item[] coinItems = {
            ModItems.NETHERITE_COIN_PILE.get(), ModItems.NETHERITE_COIN.get(),
            ModItems.DIAMOND_COIN_PILE.get(), ModItems.DIAMOND_COIN.get(),
            ModItems.GOLD_COIN_PILE.get(), ModItems.GOLD_COIN.get(),
            ModItems.IRON_COIN_PILE.get(), ModItems.IRON_COIN.get(),
            ModItems.COPPER_COIN_PILE.get(), ModItems.COPPER_COIN.get()
        };

        for (int i = 0; i < coinValues.length; i++) {
            // Tiers larger than what is left are skipped; e.g. 95 takes one 90 pile, skips 10 and
            // 9, then gives five 1 coins.
            if (remaining >= coinValues[i]) {
                int count = remaining / coinValues[i];
                remaining %= coinValues[i];

                giveItemOrDrop(player, coinItems[i], count);
            }
        }
    }

    /**
     * Splits count into stacks of at most 64, so 150 becomes 64, 64 and 22. When the call on
     * m_150109_() returns false for a stack, that stack is passed to m_36176_ instead.
     */
    private void giveItemOrDrop(ServerPlayer player, Item item, int count) {
        int remaining = count;
        while (remaining > 0) {
            int stackSize = Math.min(remaining, 64);
            ItemStack stack = new ItemStack(item, stackSize);
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
            remaining -= stackSize;
        }
    }
}
