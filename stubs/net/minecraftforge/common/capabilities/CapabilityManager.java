// Stand-in for Forge's CapabilityManager (not the real class): hands out one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> byName = new HashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return INSTANCE.get(token.getType());
    }

    @SuppressWarnings("unchecked")
    synchronized <T> Capability<T> get(String name) {
        return (Capability<T>) byName.computeIfAbsent(name, Capability::new);
    }
}
