// Stand-in for Minecraft's Options (not the real class): the client settings the mod reads.
package net.minecraft.client;

public class Options {
    /** Hide GUI (F1). */
    public boolean f_92062_;
}
