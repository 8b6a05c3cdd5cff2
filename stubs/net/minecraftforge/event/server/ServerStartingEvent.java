// Stand-in for Forge's ServerStartingEvent (not the real class): posted while the server starts, holding it.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
    public ServerStartingEvent(MinecraftServer server) { }
}
