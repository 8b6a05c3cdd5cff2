// Stand-in for Minecraft's PlayerTeam (not the real class): a scoreboard team with its name, colour and members.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void m_83351_(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting getColor() {
        return color;
    }

    /** The names (player names or entity UUIDs) in the team. */
    public Collection<String> getPlayers() {
        return players;
    }

    @Override
    public String toString() {
        return "PlayerTeam[" + name + ", " + color.name() + "]";
    }
}
