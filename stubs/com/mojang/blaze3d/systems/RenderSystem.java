// Stand-in for Minecraft's RenderSystem (not the real class): render state calls, all no-ops since nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static void setShader(Supplier<ShaderInstance> shader) {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}

    public static void setShaderTexture(int unit, ResourceLocation texture) {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}
}
