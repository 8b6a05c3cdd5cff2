// Stand-in for Minecraft's KeyMapping (not the real class): a named key binding that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final String category;
    private final IKeyConflictContext context;
    private final InputConstants.Key key;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = new InputConstants.Key(type, keyCode);
        this.category = category;
        synchronized (ALL) { ALL.add(this); }
    }

    /** True once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return down; }

    /** The bound key's name, e.g. "G". */
    public Component m_90863_() { return Component.m_237113_(key.getName()); }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public InputConstants.Key getKey() { return key; }

    /** The host presses this key: one more click to consume, and held down until released. */
    public void press() {
        clickCount++;
        down = true;
    }

    public void release() { down = false; }

    /** Presses every mapping bound to this key code whose context is active; answers how many. */
    public static int pressKey(int keyCode) {
        int pressed = 0;
        synchronized (ALL) {
            for (KeyMapping mapping : ALL) {
                if (mapping.key.getValue() == keyCode && mapping.key.getType() != InputConstants.Type.MOUSE
                        && (mapping.context == null || mapping.context.isActive())) {
                    mapping.press();
                    pressed++;
                }
            }
        }
        return pressed;
    }

    /** Releases every mapping bound to this key code. */
    public static void releaseKey(int keyCode) {
        synchronized (ALL) {
            for (KeyMapping mapping : ALL) {
                if (mapping.key.getValue() == keyCode) mapping.release();
            }
        }
    }
}
