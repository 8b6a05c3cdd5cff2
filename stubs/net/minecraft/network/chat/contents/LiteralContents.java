// Stand-in for Minecraft's LiteralContents (not the real record): plain text as given.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
}
