// Stand-in for Forge's SimpleChannel (not the real class): keeps message types by id and delivers them through a FriendlyByteBuf between the one client and the integrated server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** One registered message type. */
    public record Message<MSG>(int id, Class<MSG> type, NetworkDirection direction,
                               BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                               BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();
    private final List<Object> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    /** The server player that this process's client player stands for (the one on the server's list with its UUID), or null with no client player. */
    @Nullable
    public static ServerPlayer clientServerPlayer() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        ServerPlayer base = local == null ? null : local.getServerPlayer();
        if (base == null) return null;
        MinecraftServer server = base.m_284548_().m_7654_();
        if (server == null) return base;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_20148_().equals(base.m_20148_())) return player;
        }
        return base;
    }

    /** The registered message types, in registration order. */
    public List<Message<?>> getMessages() { return messages; }

    /** Every message handed to a handler so far, as decoded on the receiving side, in order. */
    public List<Object> getDelivered() { return delivered; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** From the client's player to its server player, who is the handler's sender. */
    public <MSG> void sendToServer(MSG msg) {
        ServerPlayer sender = clientServerPlayer();
        if (sender != null) deliver(msg, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** To each target player that is this process's client player (after the input the client is handling, if any); other players have no client here. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG msg) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null) return;
        for (ServerPlayer player : target.getPlayers()) {
            if (player.m_20148_().equals(local.m_20148_())) Minecraft.m_91087_().runFromNetwork(() -> deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG msg, NetworkDirection direction, @Nullable ServerPlayer sender) {
        Message<MSG> out = (Message<MSG>) find(msg.getClass());
        if (out.direction() != direction) {
            throw new IllegalStateException(msg.getClass().getName() + " is registered for " + out.direction() + ", not " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.id());
        out.encoder().accept(msg, buf);

        int id = buf.readUnsignedByte();
        Message<Object> in = (Message<Object>) messages.stream().filter(m -> m.id() == id).findFirst().orElseThrow();
        Object received = in.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        delivered.add(received);
        in.handler().accept(received, () -> context);
    }

    private Message<?> find(Class<?> type) {
        for (Message<?> m : messages) {
            if (m.type() == type) return m;
        }
        throw new IllegalArgumentException("Unregistered message " + type.getName() + " on channel " + name);
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            for (Message<?> m : channel.messages) {
                if (m.id() == id || m.type() == type) throw new IllegalStateException("Message id " + id + " or type " + type.getName() + " already registered");
            }
            if (id < 0 || id > 255) throw new IllegalArgumentException("Message id out of range: " + id);
            channel.messages.add(new Message<>(id, type, direction, encoder, decoder, handler));
        }
    }
}
