/*
 * Answers an empty client request by pushing the player's whole lottery view from server state.
 * The work is queued to the server thread; it sends one money sync, then one slot sync for each of
 * the five slots. If the sender is missing, nothing is sent.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.lottery.ServerLotteryData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SRequestLotteryDataPacket {
    // 请求客户端发送时没有任何参数，保持无参构造即可
    public C2SRequestLotteryDataPacket() {}

    /**
     * The packet has no fields, so decoding reads nothing and encode writes nothing; both must
     * stay empty together.
     */
    public C2SRequestLotteryDataPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static void handle(C2SRequestLotteryDataPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // 推送金币与绿宝石
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                // Skipped when the player lacks the money capability, while the slot data below is
                // still sent.
                ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
            });

            // 推送五个奖券槽位状态
            long gameTime = ServerLotteryData.getStoreOpenGameTime(player);
            // The store open time is read once and shared by all five packets; the bound of 5
            // matches the slot range the purchase handler accepts.
            for (int slot = 0; slot < 5; slot++) {
                int quality = ServerLotteryData.getQuality(player, slot);
                int discount = ServerLotteryData.getDiscount(player, slot);
                boolean isEmerald = ServerLotteryData.isEmerald(player, slot);
                long basePrice = ServerLotteryData.getBasePrice(player, slot);
                ItemStack prize = ServerLotteryData.getPrizeStack(player, slot);
                boolean purchased = ServerLotteryData.isPurchased(player, slot);

                ModMessages.sendToPlayer(new S2CSyncLotteryDataPacket(
                        slot, quality, discount, isEmerald, basePrice, prize, purchased, gameTime
                ), player);
            }
        });
        ctx.setPacketHandled(true);
    }
}
