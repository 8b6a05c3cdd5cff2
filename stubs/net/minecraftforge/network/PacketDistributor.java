// Stand-in for Forge's PacketDistributor (not the real class): picks the server players a packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketDistributor<T> {
    /** The one player given. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** The players in the entity's level, without the entity itself. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> tracking(e, false));
    /** The players in the entity's level, with the entity itself when it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> tracking(e, true));
    /** Every player on the server (the one the client's player is on). */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> all());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> players.apply(input.get())); }

    public PacketTarget noArg() { return new PacketTarget(() -> players.apply(null)); }

    private static List<ServerPlayer> all() {
        ServerPlayer player = SimpleChannel.clientServerPlayer();
        if (player == null) return List.of();
        MinecraftServer server = player.m_284548_().m_7654_();
        return server == null ? List.of(player) : new ArrayList<>(server.m_6846_().m_11314_());
    }

    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        List<ServerPlayer> result = new ArrayList<>();
        if (entity.m_9236_() instanceof ServerLevel level) {
            for (ServerPlayer player : level.m_6907_()) {
                if (self || player != entity) result.add(player);
            }
        }
        if (self && entity instanceof ServerPlayer player && !result.contains(player)) result.add(player);
        return result;
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public List<ServerPlayer> getPlayers() { return players.get(); }
    }
}
