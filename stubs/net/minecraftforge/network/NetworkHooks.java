// Stand-in for Forge's NetworkHooks (not the real class): opens a menu on the server and its screen on this process's client, passing the extra data.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buf -> { });
    }

    /** Builds the server menu, then, when the player is this client's, the client menu from the extra data and its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        int windowId = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer local = minecraft.f_91074_;
        if (local == null || !local.m_20148_().equals(player.m_20148_())) return;
        MenuType<?> type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type.create(windowId, local.m_150109_(), extraData);
        MenuScreens.openScreen(type, minecraft, clientMenu, provider.m_5446_());
        menu.m_38946_();
    }
}
