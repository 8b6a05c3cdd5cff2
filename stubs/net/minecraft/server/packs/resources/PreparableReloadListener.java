// Stand-in for Minecraft's PreparableReloadListener (not the real interface): a listener that reloads from the server's data.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Reads what the listener needs from the resources and applies it (the host calls this at server start). */
    void reloadFrom(ResourceManager resources);
}
