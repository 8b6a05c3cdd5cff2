// Stand-in for Minecraft's SimpleCriterionTrigger (not the real class): fires for a player and records the advancements it awards.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    private final Map<UUID, Integer> timesFired = new HashMap<>();
    private final Map<UUID, Set<ResourceLocation>> awarded = new HashMap<>();
    private Map<ResourceLocation, JsonObject> criteria;

    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /**
     * Fires for the player: counts it, and awards each advancement (from data/<namespace>/advancements/*.json)
     * that has a criterion with this trigger whose instance passes the test.
     */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        UUID id = player.m_20148_();
        timesFired.merge(id, 1, Integer::sum);
        for (Map.Entry<ResourceLocation, JsonObject> c : criteria().entrySet()) {
            T instance = m_7214_(c.getValue(), ContextAwarePredicate.ANY, new DeserializationContext(c.getKey()));
            if (test.test(instance)) awarded.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(c.getKey());
        }
    }

    /** How many times this trigger fired for the player. */
    public int timesFired(ServerPlayer player) { return timesFired.getOrDefault(player.m_20148_(), 0); }

    /** The advancements this trigger awarded to the player. */
    public Set<ResourceLocation> awarded(ServerPlayer player) { return awarded.getOrDefault(player.m_20148_(), Set.of()); }

    /** The conditions of every advancement criterion naming this trigger, by advancement id. */
    private Map<ResourceLocation, JsonObject> criteria() {
        if (criteria == null) {
            criteria = new LinkedHashMap<>();
            ResourceManager.classpath().readData("advancements", ".json").forEach((advancement, text) -> {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                if (!json.has("criteria")) return;
                for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("criteria").entrySet()) {
                    JsonObject criterion = c.getValue().getAsJsonObject();
                    if (criterion.has("trigger") && m_7295_().toString().equals(criterion.get("trigger").getAsString())) {
                        criteria.put(advancement, criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject());
                    }
                }
            });
        }
        return criteria;
    }
}
