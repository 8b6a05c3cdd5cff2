// Stand-in for Minecraft's DeserializationContext (not the real class): names the advancement a criterion is read for.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    public DeserializationContext(ResourceLocation advancement) { }
}
