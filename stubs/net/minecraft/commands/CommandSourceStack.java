// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command (a player), with level and permission level.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    /** A source for the player, at the given permission (op) level, in the player's level. */
    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_81372_() { return player.m_284548_(); }


    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** Tells the player the feedback (the supplier runs now). */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { player.m_213846_(message.get()); }

    /** Tells the player the failure, in red. */
    public void sendFailure(Component message) { player.m_213846_(message.m_6881_().m_130940_(ChatFormatting.RED)); }
}
