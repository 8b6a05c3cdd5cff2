// Stand-in for Minecraft's ServerPlayer (not the real class): the server's player with its server, level, game mode, permission level and menu handling.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Tells this player the message (on the action bar when overlay). */
    public void m_240418_(Component message, boolean overlay) {
        m_5661_(message, overlay);
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** Closes the open menu on the server (its m_6877_ runs) and, for the client's own player, the screen too. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.f_91074_ != null && minecraft.f_91074_.getServerPlayer() == this) {
            minecraft.f_91074_.clientSideCloseContainer();
        }
    }

    /** Moves this player into another level, as a dimension change does (the client's level and player are made anew, as the respawn packet does), and posts PlayerChangedDimensionEvent. */
    public void changeDimension(ServerLevel destination) {
        ServerLevel from = m_284548_();
        if (from == destination) return;
        from.removePlayer(this);
        setLevel(destination);
        destination.addPlayer(this);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91074_.getServerPlayer() == this) minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_ = new ClientLevel(destination), this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), destination.m_46472_()));
    }
}
