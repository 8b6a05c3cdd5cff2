/*
 * Reports to a client whether a credit-card operation succeeded and which kind of operation it
 * was. handle queues the work and, only on the client dist, passes the packet to
 * ClientPayloadHandler, which acts only while a CreditCardScreen is open. On success it picks a
 * message by type and passes ModSounds.SUCCESS_1 to m_5496_. On failure it shows the no-money
 * error with ModSounds.ERROR, whatever the type.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.ModSounds;
import me.frank.innovation_economy.client.CreditCardScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CWithdrawResultPacket {
    private final boolean success;
    private final ResultType type;

    public enum ResultType {
        WITHDRAW,
        DEPOSIT,
        EXCHANGE,
        DEPOSIT_ALL
    }

    /**
     * Defaults the type to WITHDRAW.
     */
    public S2CWithdrawResultPacket(boolean success) {
        this(success, ResultType.WITHDRAW);
    }

    public S2CWithdrawResultPacket(boolean success, ResultType type) {
        this.success = success;
        this.type = type;
    }

    /**
     * Reads success and then the type, matching toBytes; the enum goes through m_130066_ with
     * ResultType.class and is written back with m_130068_.
     */
    public S2CWithdrawResultPacket(FriendlyByteBuf buf) {
        this.success = buf.readBoolean();
        this.type = buf.m_130066_(ResultType.class);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(success);
        buf.m_130068_(type);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPayloadHandler.handle(this));
        });
        return true;
    }

    private static class ClientPayloadHandler {
        private static void handle(S2CWithdrawResultPacket packet) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            // With no player, or with any screen other than a CreditCardScreen open, the packet is
            // dropped with no message and no sound.
            if (player == null) return;

            if (mc.f_91080_ instanceof CreditCardScreen creditCardScreen) {
                if (packet.success) {
                    switch (packet.type) {
                        // DEPOSIT and DEPOSIT_ALL share one message; every current constant has
                        // its own case, so default only matters for constants added later.
                        case DEPOSIT, DEPOSIT_ALL -> creditCardScreen.showDepositSuccess();
                        case EXCHANGE -> creditCardScreen.showExchangeSuccess();
                        case WITHDRAW -> creditCardScreen.showSuccess();
                        default -> creditCardScreen.showSuccess();
                    }
                    player.m_5496_(ModSounds.SUCCESS_1.get(), 1.0f, 1.0f);
                } else {
                    creditCardScreen.showNoMoneyError();
                    player.m_5496_(ModSounds.ERROR.get(), 1.0f, 1.0f);
                }
            }
        }
    }
}
