/*
 * Runs a lottery draw for the sender at the cost of one magic crystal. The packet has no payload.
 * On the server thread the handler finds the first crystal stack in the inventory, falling back to
 * the offhand, and shrinks it by one. Only then does it generate results, store the store open
 * time and five slots of result data in ServerLotteryData, and send one sync packet per slot. It
 * then marks the data dirty, fires the first-lottery trigger and raises a per-player draw count
 * kept in persistent data, firing a second trigger whenever that count is 100 or more.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.advancement.ModTriggers;
import me.frank.innovation_economy.common.lottery.LotteryPoolManager;
import me.frank.innovation_economy.common.lottery.ServerLotteryData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SPerformDrawPacket {
    public C2SPerformDrawPacket() {}
    public C2SPerformDrawPacket(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public static void handle(C2SPerformDrawPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if(player == null) return;

            //直接在这里扫描魔法结晶
            ItemStack crystalStack = ItemStack.f_41583_;
            for(int i=0; i<player.m_150109_().m_6643_(); i++){
                ItemStack stack = player.m_150109_().m_8020_(i);
                if(!stack.m_41619_() && stack.m_150930_(ModItems.MAGIC_CRYSTAL.get())){
                    crystalStack = stack;
                    break;
                }
            }

            //也可以检查副手
            if(crystalStack.m_41619_() && !player.m_21206_().m_41619_() && player.m_21206_().m_150930_(ModItems.MAGIC_CRYSTAL.get())){
                crystalStack = player.m_21206_();
            }

            //如果有魔法结晶才允许抽奖
            if(!crystalStack.m_41619_()){
                // Shrinking the found stack changes its slot directly; the menu broadcast then
                // pushes that change to the client.
                crystalStack.m_41774_(1); //扣除魔法结晶
                player.f_36096_.m_38946_();

                //仅仅在成功扣除结晶后，才执行以下服务器端逻辑
                LotteryPoolManager.LotteryResult[] drawResults = LotteryPoolManager.generateDrawResults();
                // The draw's game time is stored as the store open time and also sent with every
                // slot sync.
                long gameTime = player.m_284548_().m_46467_();

                //记录商店开启时间
                ServerLotteryData.setStoreOpenGameTime(player, gameTime);

                //写入每个格子的抽奖数据
                for (int slot = 0; slot < 5; slot++) {
                    LotteryPoolManager.LotteryResult result = drawResults[slot];

                    ServerLotteryData.setSlotData(player, slot, result.prize, result.quality, result.basePrice, result.discount, result.isEmerald);
                    ServerLotteryData.setPurchased(player, slot, result.isPurchased);

                    // 发送同步包给客户端
                    ModMessages.sendToPlayer(new S2CSyncLotteryDataPacket(
                            slot,
                            result.quality, result.discount, result.isEmerald,
                            result.basePrice, result.prize,
                            result.isPurchased, gameTime
                    ), player);
                }

                //基础数据写入后标记状态更新
                ServerLotteryData.markDirty(player);
                ModTriggers.FIRST_LOTTERY.trigger(player);

                //累计抽奖次数
                CompoundTag persistentData = player.getPersistentData();
                // A missing key reads as 0, so the first draw stores 1.
                int lotteryCount = persistentData.m_128451_("innovation_economy_lottery_count") + 1;
                persistentData.m_128405_("innovation_economy_lottery_count", lotteryCount);

                //达成100次抽奖成就
                if (lotteryCount >= 100) {
                    ModTriggers.LOTTERY_100_DRAWS.trigger(player);
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
