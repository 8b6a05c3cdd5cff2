// Stand-in for Minecraft's CriterionTriggerInstance (not the real interface): one advancement criterion's conditions.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
