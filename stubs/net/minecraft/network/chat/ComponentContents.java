// Stand-in for Minecraft's ComponentContents (not the real interface): the own text of a component (literal or translated).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The plain text this part shows (translated where it is a key). */
    String text();
}
