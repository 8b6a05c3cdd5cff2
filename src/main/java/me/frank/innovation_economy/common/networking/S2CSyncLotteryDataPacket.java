/*
 * Sends one lottery slot's state to a client: quality, discount, currency, base price, prize,
 * purchase flag and the store-open game time. On the client it writes these into LotteryScreen's
 * static per-slot arrays, so the data stays stored while no lottery screen is open. If a lottery
 * screen is open, it also pushes the values into that screen. Each packet touches one slot, so
 * refreshing every slot takes one packet per slot.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.client.LotteryScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncLotteryDataPacket {
    private final int slotIndex;
    private final int quality; 
    private final int discount; 
    private final boolean isEmerald;
    private final long basePrice;
    private final ItemStack prize;
    private final boolean purchased;
    private final long storeOpenGameTime;

    public S2CSyncLotteryDataPacket(int slotIndex, int quality, int discount, boolean isEmerald,  long basePrice, ItemStack prize, boolean purchased, long storeOpenGameTime) {
        this.slotIndex = slotIndex;
        this.quality = quality;
        this.discount = discount;
        this.isEmerald = isEmerald;
        this.basePrice = basePrice;
        // A null prize is replaced here, so encode always has a stack to write.
        this.prize = prize != null ? prize : ItemStack.f_41583_; 
        this.purchased = purchased;
        this.storeOpenGameTime = storeOpenGameTime;
    }

    /**
     * The field order here must match encode exactly: three ints, a boolean, a long, the stack, a
     * boolean and a long.
     */
    public S2CSyncLotteryDataPacket(FriendlyByteBuf buf) {
        this.slotIndex = buf.readInt(); 
        this.quality = buf.readInt();
        this.discount = buf.readInt();
        this.isEmerald = buf.readBoolean();
        this.basePrice = buf.readLong();
        this.prize = buf.m_130267_();
        this.purchased = buf.readBoolean();
        this.storeOpenGameTime = buf.readLong();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(slotIndex);
        buf.writeInt(quality);
        buf.writeInt(discount);
        buf.writeBoolean(isEmerald);
        buf.writeLong(basePrice);
        buf.m_130055_(prize);
        buf.writeBoolean(purchased);
        buf.writeLong(storeOpenGameTime);
    }

    public static void handle(S2CSyncLotteryDataPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // DistExecutor runs handleClientSync only on the client dist, so the LotteryScreen and
            // Minecraft references stay off the server path.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClientSync(msg));
        });
        ctx.setPacketHandled(true);
    }

    private static void handleClientSync(S2CSyncLotteryDataPacket msg) {
        // 將品質與欄位限制在客戶端靜態陣列的範圍內
        int safeQuality = Mth.m_14045_(msg.quality, 0, 4);
        int safeSlot = Mth.m_14045_(msg.slotIndex, 0, 4);
        
        // Every array write below uses safeSlot, so all six arrays get the same index.
        LotteryScreen.qualities[safeSlot] = safeQuality;
        LotteryScreen.discounts[safeSlot] = msg.discount;
        LotteryScreen.isEmeraldCurrency[safeSlot] = msg.isEmerald;
        LotteryScreen.originalPrices[safeSlot] = msg.basePrice; 
        
        // 空的獎品一律存成 EMPTY
        LotteryScreen.prizeStacks[safeSlot] = (msg.prize != null && !msg.prize.m_41619_()) ? msg.prize : ItemStack.f_41583_;
        LotteryScreen.isPurchased[safeSlot] = msg.purchased;
        
        // Zero or negative times leave the stored store-open time in place, so a packet can update
        // a slot without touching it.
        if (msg.storeOpenGameTime > 0) {
            LotteryScreen.storeOpenGameTime = msg.storeOpenGameTime;
        }
        
        // Set by every packet, whatever its slot.
        LotteryScreen.hasLoadedDataOnce = true; 

        Minecraft mc = Minecraft.m_91087_();
        // A screen of any other type gets only the static array update above.
        if (mc.f_91080_ instanceof LotteryScreen lotteryScreen) {
            // 更新目前開啟的抽獎畫面
            lotteryScreen.updateSlotDataFromServer(safeSlot, safeQuality, msg.discount, msg.isEmerald, msg.basePrice, msg.prize, msg.purchased);
            lotteryScreen.isWaitingServerResponse = false;
            lotteryScreen.updateCachedPlayerAssets();
        }
    }
}
