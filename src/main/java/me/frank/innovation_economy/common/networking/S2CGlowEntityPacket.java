/*
 * Tells a client to mark one entity with a named color. On the client's main thread it finds the
 * entity by id in the current client level and calls m_146915_(true) on it. It then adds the
 * entity to a scoreboard team whose name and ChatFormatting come from the color string.
 */
package me.frank.innovation_economy.common.networking;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class S2CGlowEntityPacket {
    private final int entityId;
    private final String colorName; // 例如 "GOLD"

    public S2CGlowEntityPacket(int entityId, String colorName) {
        this.entityId = entityId;
        this.colorName = colorName;
    }

    /**
     * The read order matches toBytes: the int id, then the string.
     */
    public S2CGlowEntityPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.colorName = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.m_130070_(colorName);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            var level = Minecraft.m_91087_().f_91073_;
            // Nothing happens if no client level is loaded or if the id matches no entity there.
            if (level != null) {
                Entity entity = level.m_6815_(entityId);
                if (entity != null) {
                    entity.m_146915_(true);
                    var scoreboard = level.m_6188_();
                    // The team name keeps colorName's case while the format lookup uppercases it,
                    // so "gold" and "GOLD" make two teams, glow_gold and glow_GOLD, with the same
                    // format.
                    String teamName = "glow_" + colorName;
                    var team = scoreboard.m_83489_(teamName);
                    // The formatting is chosen only when the team is first created, so an existing
                    // team keeps what it has; a color name with no match gets WHITE.
                    if (team == null) {
                        team = scoreboard.m_83492_(teamName);
                        ChatFormatting format = ChatFormatting.m_126657_(colorName.toUpperCase());
                        if (format != null) team.m_83351_(format);
                        else team.m_83351_(ChatFormatting.WHITE);
                    }
                    scoreboard.m_6546_(entity.m_6302_(), team);
                }
            }
        });
        return true;
    }
}
