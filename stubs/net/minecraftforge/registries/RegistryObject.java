// Stand-in for Forge's RegistryObject (not the real class): a named reference filled when its registry event runs.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    @Nullable
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** A reference that already holds its value (for entries registered outside a DeferredRegister). */
    public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
        RegistryObject<T> object = new RegistryObject<>(id);
        object.value = value;
        return object;
    }

    void fill(T value) {
        this.value = value;
    }

    @NotNull
    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
