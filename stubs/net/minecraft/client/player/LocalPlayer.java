// Stand-in for Minecraft's LocalPlayer (not the real class): the client's own player; shares the server player's inventory, and its closing and slot clicks reach the server's player as the game's packets do.
package net.minecraft.client.player;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class LocalPlayer extends AbstractClientPlayer {
    @Nullable
    private final ServerPlayer serverPlayer;
    private boolean closing;

    /** The client's copy of a server player: same name and UUID, in the client level, sharing the server player's Inventory (standing for the inventory sync). Its capabilities are its own. */
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_6302_(), serverPlayer.m_20148_());
        this.serverPlayer = serverPlayer;
        setInventory(serverPlayer.m_150109_());
    }

    /** The integrated server's player this client player stands for. */
    @Nullable
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    /** Closes the open menu: the server closes its menu (as the close packet asks), then the client closes the screen. */
    @Override
    public void m_6915_() {
        if (closing) return;
        closing = true;
        try {
            if (serverPlayer != null && serverPlayer.f_36096_ != serverPlayer.f_36095_) serverPlayer.m_6915_();
            clientSideCloseContainer();
        } finally {
            closing = false;
        }
    }

    /** The client's half of closing a menu: the screen is removed (closing the client's menu with it) and the inventory menu is open again. */
    public void clientSideCloseContainer() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == this && minecraft.f_91080_ != null) minecraft.m_91152_(null);
        f_36096_ = f_36095_;
    }

    /** A click on a slot of the open screen's menu: the server does it on its menu of the same window id, then sends its changes back. */
    public void sendContainerClick(AbstractContainerMenu clientMenu, int slotId, int button, ClickType clickType) {
        if (serverPlayer == null) {
            clientMenu.m_150399_(slotId, button, clickType, this);
            return;
        }
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu.f_38840_ != clientMenu.f_38840_) return;
        menu.m_150399_(slotId, button, clickType, serverPlayer);
        menu.m_38946_();
    }
}
