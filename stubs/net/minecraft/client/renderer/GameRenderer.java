// Stand-in for Minecraft's GameRenderer (not the real class): gives the shader the GUI asks for; renders nothing.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    public static ShaderInstance m_172817_() { return POSITION_TEX; }
}
