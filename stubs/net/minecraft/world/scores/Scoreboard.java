// Stand-in for Minecraft's Scoreboard (not the real class): teams by name and the team of each member (a player name or an entity UUID).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    @Nullable
    public PlayerTeam m_83489_(String name) {
        return teamsByName.get(name);
    }

    /** Makes a new team; a name already taken is refused. */
    public PlayerTeam m_83492_(String name) {
        if (teamsByName.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teamsByName.put(name, team);
        return team;
    }

    /** Puts the member into the team, leaving any team it was in; false when it was already in this team. */
    public boolean m_6546_(String member, PlayerTeam team) {
        PlayerTeam current = m_83500_(member);
        if (current == team) return false;
        if (current != null) removePlayerFromTeam(member, current);
        teamsByPlayer.put(member, team);
        team.getPlayers().add(member);
        return true;
    }

    public void removePlayerFromTeam(String member, PlayerTeam team) {
        if (m_83500_(member) != team) throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.getName() + "'.");
        teamsByPlayer.remove(member);
        team.getPlayers().remove(member);
    }

    @Nullable
    public PlayerTeam m_83500_(String member) {
        return teamsByPlayer.get(member);
    }
}
