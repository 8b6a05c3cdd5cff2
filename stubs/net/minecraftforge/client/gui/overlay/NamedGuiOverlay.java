// Stand-in for Forge's NamedGuiOverlay (not the real class): an overlay's id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
