// Stand-in for Minecraft's ModelPart (not the real class): an inert model part with a pose and named children; draws nothing.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    private final Map<String, ModelPart> children = new LinkedHashMap<>();

    /** The named child; a baked stand-in layer makes each child on first ask. */
    public ModelPart getChild(String name) { return children.computeIfAbsent(name, n -> new ModelPart()); }

    /** Takes the other part's pose. */
    public void m_104315_(ModelPart other) {
        x = other.x; y = other.y; z = other.z;
        xRot = other.xRot; yRot = other.yRot; zRot = other.zRot;
    }
}
