// Stand-in for Forge's Capability (not the real class): a named capability key, one instance per type name.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    void markRegistered() {
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
