// Stand-in for Forge's Dist (not the real enum): the physical side, client or dedicated server.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
