// Stand-in for Minecraft's PlayerList (not the real class): the players on the server, their login and logout, respawn, and broadcasts.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Each player's saved data (their capabilities, as under "ForgeCaps"), kept from logout to the next login. */
    private final Map<UUID, CompoundTag> savedPlayerData = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** Tells every player the message (as a system message, or on the action bar when overlay). */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) p.m_240418_(message, overlay);
    }

    /** A player logs in: their saved data is loaded, they join the list and their level, then PlayerLoggedInEvent is posted. */
    public void logIn(ServerPlayer player) {
        if (players.contains(player)) return;
        CompoundTag saved = savedPlayerData.get(player.m_20148_());
        if (saved != null) player.deserializeCaps(saved);
        players.add(player);
        player.m_284548_().addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * The player comes back as a new ServerPlayer (same name, UUID, permission level and place), as after a
     * death (wasDeath) or the end's exit: PlayerEvent.Clone is posted (after a death the old player is
     * already removed, so its capabilities are invalid), the new player takes the old one's place in the
     * list and the level, the client's player is made anew for it (as the respawn packet does), then
     * PlayerRespawnEvent is posted. Outside a death the inventory is kept.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerLevel level = old.m_284548_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_6302_(), old.m_20148_());
        fresh.setPermissionLevel(old.getPermissionLevel());
        fresh.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
        if (!wasDeath) fresh.m_150109_().replaceWith(old.m_150109_());
        if (wasDeath) old.remove(Entity.RemovalReason.KILLED);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, wasDeath));
        if (!wasDeath) old.remove(Entity.RemovalReason.CHANGED_DIMENSION);
        level.removePlayer(old);
        int index = players.indexOf(old);
        if (index >= 0) players.set(index, fresh); else players.add(fresh);
        level.addPlayer(fresh);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91074_.getServerPlayer() == old) minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, !wasDeath));
        return fresh;
    }

    /** A player logs out: their data is saved, they leave their level and the list. */
    public void logOut(ServerPlayer player) {
        if (!players.contains(player)) return;
        savedPlayerData.put(player.m_20148_(), player.serializeCaps());
        player.m_284548_().removePlayer(player);
        players.remove(player);
    }
}
