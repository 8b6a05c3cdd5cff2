// Stand-in for Minecraft's KeyMapping (not the real class): a named key binding that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final IKeyConflictContext context;
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.context = context;
        this.key = new InputConstants.Key(type, keyCode);
        synchronized (ALL) { ALL.add(this); }
    }

    /** True once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The bound key's name, e.g. "G". */
    public Component m_90863_() { return Component.m_237113_(key.getName()); }

    /** The host presses this key: one more click to consume. */
    public void press() {
        clickCount++;
    }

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
}
