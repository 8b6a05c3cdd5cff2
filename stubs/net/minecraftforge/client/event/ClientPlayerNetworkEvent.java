// Stand-in for Forge's ClientPlayerNetworkEvent (not the real class): the client player's connection events; LoggingOut when it leaves.
package net.minecraftforge.client.event;

import javax.annotation.Nullable;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public ClientPlayerNetworkEvent(@Nullable LocalPlayer player) { }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(@Nullable LocalPlayer player) { super(player); }
    }
}
