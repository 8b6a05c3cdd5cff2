/*
 * Carries two ints, ratio and trend, from server to client and stores them through
 * ClientMarketData.set on the client's main thread. encode and the buffer constructor use the same
 * order, ratio then trend.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.client.ClientMarketData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CMarketRatioPacket {
    private final int ratio;
    private final int trend;

    public S2CMarketRatioPacket(int ratio, int trend) {
        this.ratio = ratio;
        this.trend = trend;
    }

    public S2CMarketRatioPacket(FriendlyByteBuf buf) {
        this.ratio = buf.readInt();
        this.trend = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(ratio);
        buf.writeInt(trend);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientMarketData.set(ratio, trend));
        // Marks the packet handled at once; the stored values change only when the queued work
        // runs.
        ctx.setPacketHandled(true);
    }
}
