// Stand-in for Forge's LazyOptional (not the real class): a value made on first use, which can be invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<? extends T> supplier;
    private T value;
    private boolean resolved;
    private boolean valid = true;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
        if (supplier == null) valid = false;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private synchronized T getValue() {
        if (!valid) return null;
        if (!resolved) {
            value = supplier.get();
            resolved = true;
        }
        return value;
    }

    /**
     * Calls the supplier and gives false on a null result, unlike Forge, where isPresent only
     * checks for a valid supplier and resolving to null throws.
     */
    public boolean isPresent() {
        return getValue() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T val = getValue();
        if (val != null) consumer.accept(val);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T val = getValue();
        if (val == null) return empty();
        U mapped = mapper.apply(val);
        return mapped == null ? empty() : LazyOptional.of(() -> mapped);
    }

    public T orElse(T other) {
        T val = getValue();
        return val != null ? val : other;
    }

    public @NotNull Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }
}
