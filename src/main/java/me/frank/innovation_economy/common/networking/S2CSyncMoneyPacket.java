/*
 * Pushes the server's coin and emerald balances to a client. On the client's main thread it writes
 * both into the PLAYER_MONEY capability of the object at Minecraft.m_91087_().f_91074_ when that
 * object is not null. If the current screen is a LotteryScreen, it also passes the same values to
 * that screen. The withdraw handler sends this packet before its result packet.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.client.LotteryScreen;
import me.frank.innovation_economy.common.PlayerMoneyProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncMoneyPacket {
    private final int coins;
    private final int emeralds;

    public S2CSyncMoneyPacket(int coins, int emeralds) {
        this.coins = coins;
        this.emeralds = emeralds;
    }

    /**
     * Reads coins and then emeralds, the order toBytes writes them.
     */
    public S2CSyncMoneyPacket(FriendlyByteBuf buf) {
        this.coins = buf.readInt();
        this.emeralds = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(coins);
        buf.writeInt(emeralds);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // Update client player data
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                    money.setCoins(coins);
                    money.setEmeralds(emeralds);
                });
            }
            
            // This check runs even when the capability step was skipped, so an open LotteryScreen
            // still gets the balances.
            Screen currentScreen = Minecraft.m_91087_().f_91080_;
            if (currentScreen instanceof LotteryScreen lotteryScreen) {
                lotteryScreen.updateVirtualBalances(coins, emeralds);
            }
        });
        return true;
    }
}
