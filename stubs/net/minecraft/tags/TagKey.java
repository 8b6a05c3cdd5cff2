// Stand-in for Minecraft's TagKey (not the real class): the name of a tag in a registry.
package net.minecraft.tags;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> f_203867_;
    private final ResourceLocation f_203868_;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.f_203867_ = registry;
        this.f_203868_ = location;
    }

    /**
     * Builds a new key on each call, unlike Minecraft, which interns tag keys so that equal keys
     * are one object.
     */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> other && Objects.equals(other.f_203867_, f_203867_) && other.f_203868_.equals(f_203868_);
    }

    @Override
    public int hashCode() {
        return Objects.hash(f_203867_, f_203868_);
    }

    @Override
    public String toString() {
        return "TagKey[" + f_203867_ + " / " + f_203868_ + "]";
    }
}
