// Stand-in for Forge's IEventBus (not the real interface): register listeners and post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones; a second register of the same target is ignored. */
    void register(Object target);

    /** Adds a listener whose event type is read from the consumer itself. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener whose event type the event is an instance of; returns whether the event ended canceled. */
    boolean post(Event event);
}
