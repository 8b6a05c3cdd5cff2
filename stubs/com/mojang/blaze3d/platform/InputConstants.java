// Stand-in for Minecraft's InputConstants (not the real class): input kinds and keys by code, with a display name.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE
    }

    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }

        public int getValue() { return value; }

        /** A letter key shows its letter (71 is "G"). */
        public String getName() {
            return String.valueOf((char) value);
        }
    }
}
