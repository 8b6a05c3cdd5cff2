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

        /** A printable key shows its character (71 is "G"); others show their code. */
        public String getName() {
            if (type == Type.MOUSE) return "Button " + (value + 1);
            if (value == 32) return "Space";
            if (value > 32 && value < 127) return String.valueOf((char) value).toUpperCase();
            return switch (value) {
                case 256 -> "Escape";
                case 257 -> "Enter";
                case 258 -> "Tab";
                case 259 -> "Backspace";
                default -> "Key " + value;
            };
        }
    }
}
