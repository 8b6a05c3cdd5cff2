// Stand-in for Minecraft's AbstractCriterionTriggerInstance (not the real class): a criterion's trigger id and player conditions.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
    }
}
