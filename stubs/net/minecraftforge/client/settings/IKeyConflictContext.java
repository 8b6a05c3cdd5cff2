// Stand-in for Forge's IKeyConflictContext (not the real interface): where a key mapping is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
