// Stand-in for Minecraft's CriterionTriggerInstance (not the real interface): one advancement criterion's conditions.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    ResourceLocation getCriterion();
}
