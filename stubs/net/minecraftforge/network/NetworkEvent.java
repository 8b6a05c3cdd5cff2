// Stand-in for Forge's NetworkEvent (not the real class): Context is what a packet handler gets: direction, sender, work queue, handled flag.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent the packet, on the server side; null on the client side. */
        @Nullable
        public ServerPlayer getSender() { return sender; }

        /** Runs the task now: this one-process host is always on its main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) { }
    }
}
