// Stand-in for Forge's Capability (not the real class): a named capability key, one instance per type name.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    private boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** True once RegisterCapabilitiesEvent registered its type. */
    public boolean isRegistered() {
        return registered;
    }

    void markRegistered() {
        registered = true;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
