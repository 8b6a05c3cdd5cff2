// Stand-in for Forge's InputEvent (not the real class): Key is a key press or release with its code, scan code, action and modifiers.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        public Key(int key, int scanCode, int action, int modifiers) {
        }
    }
}
