// Stand-in for Minecraft's ServerLevel (not the real class): the server's level with its players, data storage and the server's scoreboard.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    @Override
    public Scoreboard m_6188_() {
        return server.m_129896_();
    }

    /** Puts a player into this level (as login, respawn or a dimension change do). */
    public void addPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this))) getEntities().add(player);
    }

    /** Takes a player out of this level. */
    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        getEntities().remove(player);
    }
}
