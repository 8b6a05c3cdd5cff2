// Stand-in for Minecraft's I18n (not the real class): asks whether the loaded language has a text for a key.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.Component;

public class I18n {
    /** True when the key resolves to a text of its own (an unknown key stays the key). */
    public static boolean m_118936_(String key) { return !Component.m_237115_(key).getString().equals(key); }
}
