// Stand-in for Minecraft's Property (not the real class): a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public Class<T> m_61709_() {
        return valueClass;
    }

    public Collection<T> m_6908_() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
