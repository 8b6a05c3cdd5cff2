/*
 * Moves every coin and emerald in the sender's inventory into the stored balance. On the server
 * thread it walks every inventory slot, values coin stacks through
 * MoneyConverterEvent.COIN_REGISTRY_VALUES and counts emerald stacks, emptying each matched stack
 * as it goes. The totals are added to the PLAYER_MONEY capability, then a balance sync and a
 * DEPOSIT result go back to the player; if nothing was found only a failed result is sent. The
 * packet has no payload, so the buffer constructor and toBytes do nothing.
 */
package me.frank.innovation_economy.common.networking;

import java.util.Map;
import java.util.function.Supplier;

import me.frank.innovation_economy.common.MoneyConverterEvent;
import me.frank.innovation_economy.common.PlayerMoneyProvider;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.RegistryObject;

public class C2SDepositAllPacket {

    public C2SDepositAllPacket() {
    }

    public C2SDepositAllPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    /**
     * Returns true at once; the deposit runs later inside enqueueWork, so the return value says
     * nothing about whether anything was deposited.
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no inventory or balance to touch, so the work ends
            // silently.
            if (player == null) return;

            //自动把背包里的所有硬币和绿宝石塞回卡里
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                int totalCoins = 0;
                int totalEmeralds = 0;

                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_41619_()) continue;

                    // found keeps a coin stack from also being tested as an emerald; the first
                    // matching registry entry wins and the loop stops there.
                    boolean found = false;
                    //查找硬币注册类里的钱币值
                    for (Map.Entry<RegistryObject<Item>, Integer> entry : MoneyConverterEvent.COIN_REGISTRY_VALUES.entrySet()) {
                        if (stack.m_150930_(entry.getKey().get())) {
                            // Each stack adds unit value times count, e.g. 12 items worth 10 each
                            // add 120.
                            totalCoins += (entry.getValue() * stack.m_41613_());
                            // A count of zero empties the slot in place, so the items are gone
                            // before the balance is credited below.
                            stack.m_41764_(0);
                            found = true;
                            break;
                        }
                    }

                    if (!found && stack.m_150930_(Items.f_42616_)) {
                        totalEmeralds += stack.m_41613_();
                        stack.m_41764_(0);
                    }
                }

                // Success needs at least some coin value or emeralds; with neither, only a failure
                // result is sent and no sync.
                if (totalCoins > 0 || totalEmeralds > 0) {
                    money.addCoins(totalCoins);
                    money.addEmeralds(totalEmeralds);
                    // The sync reads the balance back after both additions, so the client sees the
                    // new totals.
                    ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), player);
                    ModMessages.sendToPlayer(new S2CWithdrawResultPacket(true, S2CWithdrawResultPacket.ResultType.DEPOSIT), player);
                } else {
                    ModMessages.sendToPlayer(new S2CWithdrawResultPacket(false, S2CWithdrawResultPacket.ResultType.DEPOSIT), player);
                }
            });
        });
        return true;
    }
}
