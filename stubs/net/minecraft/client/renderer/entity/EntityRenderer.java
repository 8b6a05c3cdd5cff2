// Stand-in for Minecraft's EntityRenderer (not the real class): answers an entity's texture; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);
}
