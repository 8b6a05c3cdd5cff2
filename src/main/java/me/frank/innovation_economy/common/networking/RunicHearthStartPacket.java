/*
 * Carries one block position from client to server: toBytes writes it and the FriendlyByteBuf
 * constructor reads it back in the same form. handle queues the start on the server's main thread.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import me.frank.innovation_economy.common.block.entity.RunicHearthBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the Forge button of RunicHearthScreen; starts the hearth at the given position.
 */
public class RunicHearthStartPacket {
    private final BlockPos pos;

    public RunicHearthStartPacket(BlockPos pos) {
        this.pos = pos;
    }

    public RunicHearthStartPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender drops the packet, and so does a position whose block entity is not a
            // RunicHearthBlockEntity.
            if (player == null) return;

            if (player.m_284548_().m_7702_(pos) instanceof RunicHearthBlockEntity hearth) {
                hearth.startCrafting();
            }
        });
        // Returns true even when the queued work later finds nothing to start.
        return true;
    }
}
