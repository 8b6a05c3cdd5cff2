// Stand-in for Minecraft's DeserializationContext (not the real class): names the advancement a criterion is read for.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    private final ResourceLocation advancement;

    public DeserializationContext(ResourceLocation advancement) { this.advancement = advancement; }

    public ResourceLocation getAdvancementId() { return advancement; }
}
