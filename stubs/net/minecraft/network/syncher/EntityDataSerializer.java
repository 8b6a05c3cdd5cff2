// Stand-in for Minecraft's EntityDataSerializer (not the real interface): the value type of a synced entity field.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** A copy of the value as it is kept (immutable values are shared). */
    default T m_7020_(T value) { return value; }
}
