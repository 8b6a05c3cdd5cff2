// Stand-in for Minecraft's TagParser (not the real class): parses SNBT text such as {a:1b,b:"x",c:[1,2]}.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    /** Parses a whole SNBT compound. */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        CompoundTag tag = p.compound();
        p.skip();
        if (p.pos != p.s.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String what) { return new CommandSyntaxException(what + " at position " + pos + ": " + s); }
    private void skip() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }
    private boolean peek(char c) { skip(); return pos < s.length() && s.charAt(pos) == c; }
    private void expect(char c) throws CommandSyntaxException { if (!peek(c)) throw error("Expected '" + c + "'"); pos++; }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek('}')) { pos++; return tag; }
        // A trailing comma, as in {a:1,}, fails here with Expected key, while the game accepts it.
        do {
            String key = string();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, value());
        } while (comma());
        expect('}');
        return tag;
    }

    private boolean comma() { if (peek(',')) { pos++; return true; } return false; }

    private Tag value() throws CommandSyntaxException {
        if (peek('{')) return compound();
        if (peek('[')) return list();
        skip();
        boolean quoted = pos < s.length() && (s.charAt(pos) == '"' || s.charAt(pos) == '\'');
        String word = string();
        if (quoted) return StringTag.m_129297_(word);
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private Tag typed(String w) {
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            // Suffixed words go straight to Java's parsers, so 05b or NaNf become numbers here,
            // while the game keeps them as strings.
            switch (last) {
                case 'b': return new NumericTag(Tag.TAG_BYTE, Byte.parseByte(n));
                case 's': return new NumericTag(Tag.TAG_SHORT, Short.parseShort(n));
                case 'l': return new NumericTag(Tag.TAG_LONG, Long.parseLong(n));
                case 'f': return new NumericTag(Tag.TAG_FLOAT, Float.parseFloat(n));
                case 'd': return new NumericTag(Tag.TAG_DOUBLE, Double.parseDouble(n));
                default:
            }
            // In the same way, 007 and 1e5 give numbers here but strings in the game.
            if (w.matches("[-+]?\\d+")) return IntTag.m_128679_(Integer.parseInt(w));
            if (w.matches("[-+]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][-+]?\\d+)?")) return new NumericTag(Tag.TAG_DOUBLE, Double.parseDouble(w));
        } catch (NumberFormatException ignored) {
            // not a number: a plain string
        }
        if (w.equalsIgnoreCase("true")) return new NumericTag(Tag.TAG_BYTE, (byte) 1);
        if (w.equalsIgnoreCase("false")) return new NumericTag(Tag.TAG_BYTE, (byte) 0);
        return StringTag.m_129297_(w);
    }

    private Tag list() throws CommandSyntaxException {
        expect('[');
        if (s.startsWith("I;", pos) || s.startsWith("B;", pos) || s.startsWith("L;", pos)) {
            char kind = s.charAt(pos);
            pos += 2;
            ListTag values = new ListTag();
            if (!peek(']')) do values.add(value()); while (comma());
            expect(']');
            // [B; and [L; give a plain ListTag here, not the game's byte and long array tags.
            if (kind != 'I') return values;
            int[] ints = new int[values.size()];
            for (int i = 0; i < ints.length; i++) ints[i] = values.m_128763_(i);
            return new IntArrayTag(ints);
        }
        ListTag list = new ListTag();
        if (peek(']')) { pos++; return list; }
        do {
            try { list.add(value()); } catch (UnsupportedOperationException e) { throw error("Mixed list types"); }
        } while (comma());
        expect(']');
        return list;
    }

    /** A quoted string (with escapes) or an unquoted word of [A-Za-z0-9._+-]. */
    private String string() throws CommandSyntaxException {
        skip();
        if (pos >= s.length()) throw error("Unexpected end");
        char q = s.charAt(pos);
        StringBuilder b = new StringBuilder();
        if (q == '"' || q == '\'') {
            pos++;
            while (pos < s.length() && s.charAt(pos) != q) {
                char c = s.charAt(pos++);
                // Any escaped character is kept here, while the game allows only an escaped
                // backslash or quote.
                if (c == '\\' && pos < s.length()) c = s.charAt(pos++);
                b.append(c);
            }
            if (pos >= s.length()) throw error("Unclosed quoted string");
            pos++;
            return b.toString();
        }
        while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "._+-".indexOf(s.charAt(pos)) >= 0)) b.append(s.charAt(pos++));
        return b.toString();
    }
}
