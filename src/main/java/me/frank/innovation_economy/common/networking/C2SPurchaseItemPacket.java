/*
 * Carries out a client's purchase of one of five lottery slots on the server thread. It reads the
 * slot's price, discount, currency, quality and prize from ServerLotteryData and charges the
 * player's money capability in coins or emeralds. Only after a successful charge does it hand over
 * the prize, mark the slot purchased and send updated money and slot state back to the client. A
 * request for a slot that is out of range, already bought or unaffordable changes nothing.
 */
package me.frank.innovation_economy.common.networking;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.lottery.ServerLotteryData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SPurchaseItemPacket {
    /**
     * Slot index chosen by the client; the handler accepts only 0 to 4.
     */
    private final int slotIndex;

    public C2SPurchaseItemPacket(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    /**
     * Reads the single int that encode writes, so the two must stay in step.
     */
    public C2SPurchaseItemPacket(FriendlyByteBuf buf) {
        this.slotIndex = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.slotIndex);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Rejects client-supplied indexes before any ServerLotteryData lookup uses them.
            if (this.slotIndex < 0 || this.slotIndex >= 5) return;

            if (ServerLotteryData.isPurchased(player, this.slotIndex)) return;

            long basePrice = ServerLotteryData.getBasePrice(player, this.slotIndex);
            // The discount is a percentage taken off the base price with integer division, e.g.
            // base 250 at 20 costs 250 * 80 / 100 = 200, and base 99 at 10 costs 8910 / 100 = 89.
            int discount = ServerLotteryData.getDiscount(player, this.slotIndex);
            int quality = ServerLotteryData.getQuality(player, this.slotIndex);
            boolean isEmerald = ServerLotteryData.isEmerald(player, this.slotIndex);
            ItemStack prizeStack = ServerLotteryData.getPrizeStack(player, this.slotIndex);

            // 计算折扣后的最终价格
            long finalPrice = discount > 0 ? basePrice * (100 - discount) / 100 : basePrice;

            // 扣款逻辑
            AtomicBoolean successPaid = new AtomicBoolean(false);
            // The lambda cannot assign a local, hence the AtomicBoolean; it stays false when the
            // capability is absent, so such a player is neither charged nor given the prize.
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                if (isEmerald) {
                    if (money.getEmeralds() >= finalPrice) {
                        // The price is negated and narrowed to int, then added as a debit to the
                        // chosen balance.
                        money.addEmeralds((int) -finalPrice);
                        successPaid.set(true);
                    }
                } else {
                    if (money.getCoins() >= finalPrice) {
                        money.addCoins((int) -finalPrice);
                        successPaid.set(true);
                    }
                }
                // The money sync is sent only when a charge happened, carrying both balances after
                // the debit.
                if (successPaid.get()) {
                    // 购买成功后同步最新货币到客户端
                    ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
                }
            });

            if (!successPaid.get()) return; // 余额不足或扣款失败

            // 发放物品
            if (!prizeStack.m_41619_()) {
                ItemStack toGive = prizeStack.m_41777_();
                if (!player.m_150109_().m_36054_(toGive)) {
                    player.m_36176_(toGive, false);
                }
            }

            // 标记已购买
            ServerLotteryData.setPurchased(player, this.slotIndex, true);

            // 通知客户端同步奖券数据（更新为已购买状态）
            long storeOpenGameTime = ServerLotteryData.getStoreOpenGameTime(player);
            // Resends the slot with purchased set to true and the same stored values, so the
            // client shows it as bought.
            ModMessages.sendToPlayer(new S2CSyncLotteryDataPacket(
                    this.slotIndex, quality, discount, isEmerald, basePrice, prizeStack, true, storeOpenGameTime
            ), player);
        });
        // Marks the packet handled at once; the queued work runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }
}
