// Stand-in for Minecraft's EntityRendererProvider (not the real interface): builds an entity renderer from a context of baked layers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ModelManager modelManager;

        public Context() { this(new ModelManager()); }

        public Context(ModelManager modelManager) { this.modelManager = modelManager; }

        /** A fresh, inert part tree for the layer. */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(); }

        public ModelManager m_266367_() { return modelManager; }
    }
}
