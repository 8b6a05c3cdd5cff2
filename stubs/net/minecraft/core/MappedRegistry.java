// Stand-in for Minecraft's MappedRegistry (not the real class): a registry kept in a map, filled by register.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public MappedRegistry() {}

    /** Adds (or replaces) the value under an id. */
    public T register(ResourceLocation id, T value) { byId.put(id, Objects.requireNonNull(value)); return value; }

    @Nullable public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) if (e.getValue().equals(value)) return e.getKey();
        return null;
    }

    @Nullable public T m_7745_(@Nullable ResourceLocation id) { return id == null ? null : byId.get(id); }
}
