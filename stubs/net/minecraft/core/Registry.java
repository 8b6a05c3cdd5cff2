// Stand-in for Minecraft's Registry (not the real interface): values by id, ids by value, holders by key.
package net.minecraft.core;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** The id of a value, or null (or the default id for a defaulted registry). */
    @Nullable ResourceLocation m_7981_(T value);

    /** The value under an id, or null (or the default value for a defaulted registry). */
    @Nullable T m_7745_(@Nullable ResourceLocation id);

    @Nullable default T m_6246_(@Nullable ResourceKey<T> key) { return key == null ? null : m_7745_(key.m_135782_()); }

    /** The holder of a key's value; throws when the registry has no such entry. */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = m_6246_(key);
        if (value == null) throw new IllegalStateException("Missing key in " + key.m_211136_() + ": " + key);
        return new Holder.Reference<>(key, value);
    }
}
