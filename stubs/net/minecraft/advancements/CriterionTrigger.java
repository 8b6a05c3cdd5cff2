// Stand-in for Minecraft's CriterionTrigger (not the real interface): an advancement trigger named by id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    ResourceLocation m_7295_();
}
