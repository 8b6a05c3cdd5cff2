// Stand-in for Forge's VanillaGuiOverlay (not the real class): the game's own overlays, each with its one NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) { this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id)); }

    public NamedGuiOverlay type() { return type; }
}
