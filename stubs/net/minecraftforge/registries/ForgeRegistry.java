// Stand-in for Forge's ForgeRegistry (not the real class): a plain registry keeping entries in registration order.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps entries by id and ids by entry in registration order. Lookups load the vanilla holder
 * classes first through ForgeRegistries.bootstrap, so reading any id registers every vanilla
 * entry, which Forge's registry does not do.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    @Nullable
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name, @Nullable ResourceLocation defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + key + " in " + name);
        V old = byId.get(key);
        if (old != null && old != value) throw new IllegalStateException("Duplicate id " + key + " in registry " + name);
        if (byValue.containsKey(value) && !key.equals(byValue.get(value))) {
            throw new IllegalStateException("Value " + value + " is already registered as " + byValue.get(value) + " in " + name);
        }
        byId.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        ForgeRegistries.bootstrap();
        return byId.containsKey(key);
    }

    @Override
    public @Nullable V getValue(ResourceLocation key) {
        ForgeRegistries.bootstrap();
        V value = byId.get(key);
        return value != null || defaultKey == null ? value : byId.get(defaultKey);
    }

    @Override
    public @Nullable ResourceLocation getKey(V value) {
        ForgeRegistries.bootstrap();
        ResourceLocation key = byValue.get(value);
        return key != null || defaultKey == null ? key : defaultKey;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        ForgeRegistries.bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
