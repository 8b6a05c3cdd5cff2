// Stand-in for Forge's RegisterKeyMappingsEvent (not the real class): keeps the key mappings registered through it.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent() { this(new ArrayList<>()); }

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) { this.keyMappings = keyMappings; }

    public void register(KeyMapping key) { keyMappings.add(key); }
}
