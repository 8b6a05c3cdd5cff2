// Stand-in for Forge's IForgeRegistry (not the real interface): entries by id and ids by entry.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The entry under the id; for an unknown id the registry's default entry (air for items and blocks), else null. */
    @Nullable
    V getValue(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();
}
