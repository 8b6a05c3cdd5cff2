// Stand-in for Forge's NetworkEvent (not the real class): Context is what a packet handler gets: direction, sender, work queue, handled flag.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The player who sent the packet, on the server side; null on the client side. */
        @Nullable
        public ServerPlayer getSender() { return sender; }

        /** Runs the task now: this one-process host is always on its main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public boolean getPacketHandled() { return packetHandled; }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
