// Stand-in for Forge's RegisterCapabilitiesEvent (not the real class): mod-bus event where capability types get registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.INSTANCE.get(type.getName()).markRegistered();
    }
}
