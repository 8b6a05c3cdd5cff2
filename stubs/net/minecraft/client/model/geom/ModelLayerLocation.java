// Stand-in for Minecraft's ModelLayerLocation (not the real class): names a model layer (model id and layer).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() { return model + "#" + layer; }
}
