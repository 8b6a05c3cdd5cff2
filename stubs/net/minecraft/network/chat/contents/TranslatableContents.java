// Stand-in for Minecraft's TranslatableContents (not the real class): a lang key with arguments, translated from the en_us lang files.
package net.minecraft.network.chat.contents;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Fills in a key's en_us text from a table that is built on the first call and kept for the life
 * of the process. Unlike Minecraft, where the text follows the selected language and is reloaded
 * with resources, this stub knows only en_us and never reloads it.
 */
public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> lang;

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }

    public String m_237508_() { return key; }

    /** The key's text, with %s and %1$s filled from the arguments; an unknown key stays the key. */
    public String text() {
        String format = lang().get(key);
        if (format == null) return key;
        Matcher m = FORMAT.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) replacement = "%";
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                replacement = index >= 0 && index < args.length ? argText(args[index]) : m.group();
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String argText(Object arg) { return arg instanceof Component c ? c.getString() : String.valueOf(arg); }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            Map<String, String> map = new HashMap<>();
            JsonParser.parseReader(new InputStreamReader(TranslatableContents.class.getResourceAsStream("/standin/lang/en_us.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
            for (Map.Entry<ResourceLocation, String> file : ResourceManager.readClasspath("assets", "lang", ".json").entrySet()) {
                if (!file.getKey().m_135815_().equals("en_us")) continue;
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(file.getValue()).getAsJsonObject().entrySet()) {
                    map.put(e.getKey(), e.getValue().getAsString());
                }
            }
            lang = map;
        }
        return lang;
    }

    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
