// Stand-in for Minecraft's ResourceKey (not the real class): an id within a registry, the registry named by its own key.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceKey<T> {
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** A key for an entry of the registry that the given registry key names. */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location, location);
    }

    /** A key naming a registry itself (in the root registry minecraft:root). */
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> m_135788_(ResourceLocation registryName) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "root"), registryName);
    }

    public ResourceLocation m_135782_() { return location; }
    public ResourceLocation m_211136_() { return registryName; }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registryName.equals(registryName) && k.location.equals(location);
    }
    @Override public int hashCode() { return Objects.hash(registryName, location); }
    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
