// Stand-in for Minecraft's CriteriaTriggers (not the real class): the advancement triggers by id.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> TRIGGERS = new LinkedHashMap<>();

    /** Registers a trigger under its id; a second trigger with the same id is refused. */
    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        if (TRIGGERS.containsKey(trigger.m_7295_())) throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        TRIGGERS.put(trigger.m_7295_(), trigger);
        return trigger;
    }

    /** The registered trigger with that id, or null. */
    @Nullable
    public static CriterionTrigger<?> get(ResourceLocation id) { return TRIGGERS.get(id); }
}
