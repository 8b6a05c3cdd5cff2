// Stand-in for Minecraft's RenderType (not the real class): names a block render layer.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout");

    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType m_110463_() { return CUTOUT; }

    @Override
    public String toString() { return name; }
}
