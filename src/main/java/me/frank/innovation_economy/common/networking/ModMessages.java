/*
 * Builds the mod's one SimpleChannel, registers every packet type on it and offers static senders
 * for the different targets. register fills INSTANCE, so it must run before any send method,
 * because they all go through that field. Message ids come from a counter that is bumped once per
 * registration, so each id depends on where its type sits in register; both sides get the same ids
 * only because they run the same sequence. Each entry ties a class to its buffer constructor as
 * decoder, its write method as encoder and its handle method as the main-thread consumer.
 */
package me.frank.innovation_economy.common.networking;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    /**
     * Null until register runs; every sender dereferences it.
     */
    private static SimpleChannel INSTANCE;
    private static int packetId = 0;

    /**
     * Returns the current counter and then increments it, so the first registered type gets 0, the
     * next gets 1, and so on.
     */
    private static int id() {
        return packetId++;
    }

    public static void register() {
        // The channel advertises protocol version 1.0, but both accepted-version predicates return
        // true for any string, so neither side's check refuses any version.
        SimpleChannel net = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("innovation_economy", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        INSTANCE = net;

        // Fourteen types are registered below and take ids 0 to 13 in order; e.g. this one gets 0
        // and C2SWithdrawPacket gets 2. Inserting or moving an entry shifts the id of every entry
        // after it.
        net.messageBuilder(S2CSyncMoneyPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSyncMoneyPacket::new)
                .encoder(S2CSyncMoneyPacket::toBytes)
                .consumerMainThread(S2CSyncMoneyPacket::handle)
                .add();

        net.messageBuilder(C2SDepositAllPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SDepositAllPacket::new)
                .encoder(C2SDepositAllPacket::toBytes)
                .consumerMainThread(C2SDepositAllPacket::handle)
                .add();

        net.messageBuilder(C2SWithdrawPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SWithdrawPacket::new)
                .encoder(C2SWithdrawPacket::toBytes)
                .consumerMainThread(C2SWithdrawPacket::handle)
                .add();

        // Some packet classes name their encoder encode and others name it toBytes; each entry
        // must reference the name its own class declares.
        net.messageBuilder(C2SExchangePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SExchangePacket::new)
                .encoder(C2SExchangePacket::encode)
                .consumerMainThread(C2SExchangePacket::handle)
                .add();

        net.messageBuilder(C2SExchangeAllPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SExchangeAllPacket::new)
                .encoder(C2SExchangeAllPacket::encode)
                .consumerMainThread(C2SExchangeAllPacket::handle)
                .add();

        net.messageBuilder(S2CWithdrawResultPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CWithdrawResultPacket::new)
                .encoder(S2CWithdrawResultPacket::toBytes)
                .consumerMainThread(S2CWithdrawResultPacket::handle)
                .add();

        net.messageBuilder(C2STradePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2STradePacket::new)
                .encoder(C2STradePacket::toBytes)
                .consumerMainThread(C2STradePacket::handle)
                .add();

        net.messageBuilder(RunicHearthStartPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(RunicHearthStartPacket::new)
                .encoder(RunicHearthStartPacket::toBytes)
                .consumerMainThread(RunicHearthStartPacket::handle)
                .add();
        net.messageBuilder(S2CGlowEntityPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CGlowEntityPacket::new)
                .encoder(S2CGlowEntityPacket::toBytes)
                .consumerMainThread(S2CGlowEntityPacket::handle)
                .add();
        net.messageBuilder(S2CMarketRatioPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CMarketRatioPacket::new)
                .encoder(S2CMarketRatioPacket::encode)
                .consumerMainThread(S2CMarketRatioPacket::handle)
                .add();
        // These lottery entries chain the same builder calls on fewer lines, and ids 10 to 13 go
        // to these four types in this order.
        net.messageBuilder(C2SRequestLotteryDataPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SRequestLotteryDataPacket::new).encoder(C2SRequestLotteryDataPacket::encode)
                .consumerMainThread(C2SRequestLotteryDataPacket::handle).add();

        net.messageBuilder(C2SPerformDrawPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SPerformDrawPacket::new).encoder(C2SPerformDrawPacket::encode)
                .consumerMainThread(C2SPerformDrawPacket::handle).add();

        net.messageBuilder(C2SPurchaseItemPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SPurchaseItemPacket::new).encoder(C2SPurchaseItemPacket::encode)
                .consumerMainThread(C2SPurchaseItemPacket::handle).add();

        // Its handler is a static method that takes the message as its first argument, which fits
        // the consumer just as the instance handle methods above do.
        net.messageBuilder(S2CSyncLotteryDataPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSyncLotteryDataPacket::new).encoder(S2CSyncLotteryDataPacket::encode)
                .consumerMainThread(S2CSyncLotteryDataPacket::handle).add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * The supplier captures the given player, so the message goes to that one client.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
    
    /**
     * Sends to every client tracking the entity and, when the entity is a player, to that player
     * too; the next method leaves out the self part.
     */
    public static <MSG> void sendToPlayersTrackingEntityAndSelf(MSG message, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }
    
    public static <MSG> void sendToPlayersTrackingEntity(MSG message, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }

    /**
     * Uses noArg because ALL needs no target, so every connected client receives the message.
     */
    public static <MSG> void sendToAllPlayers(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
}
