/*
 * Checks that an item entity whose stack is tagged with a GlowColor string glows and joins a
 * scoreboard team named glow_ plus that colour, both on the server and, through one
 * S2CGlowEntityPacket, on the client. Packets are counted by reading the mod's message channel
 * before and after a spawn, so each size taken first is the baseline for the next comparison. The
 * first test builds a client twin with the same id and UUID before the server spawn, so the packet
 * has an entity to act on.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.frank.innovation_economy.common.networking.S2CGlowEntityPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.Test;

class GlowTest {
    /**
     * Returns every message delivered so far on the innovation_economy:messages channel; callers
     * compare its size before and after a spawn to count new packets.
     */
    private static List<Object> delivered() {
        return NetworkRegistry.getChannel(new ResourceLocation("innovation_economy", "messages")).getDelivered();
    }

    /**
     * Spawns the stack at 0.5, 65, 0.5, tags it with GlowColor only when color is non-null, and
     * fails the test if the level refuses the entity.
     */
    private static ItemEntity drop(ServerLevel level, String color) {
        ItemStack stack = new ItemStack(Items.f_42415_);
        if (color != null) stack.m_41784_().m_128359_("GlowColor", color);
        ItemEntity item = new ItemEntity(level, 0.5, 65, 0.5, stack);
        assertTrue(level.m_7967_(item));
        return item;
    }

    @Test
    void droppedItemGlowsInItsColourTeamOnServerAndClient() {
        ServerPlayer player = TestWorld.start();
        ServerLevel level = player.m_284548_();
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        ItemStack stack = new ItemStack(Items.f_42415_);
        stack.m_41784_().m_128359_("GlowColor", "red");
        ItemEntity item = new ItemEntity(level, 0.5, 65, 0.5, stack);
        // The twin goes into the client level first and shares its id and UUID with the server
        // item, so the glow packet sent at spawn can find it; before that packet it does not glow.
        ItemEntity copy = new ItemEntity(client, 0.5, 65, 0.5, stack.m_41777_());
        copy.setId(item.m_19879_());
        copy.setUUID(item.m_20148_());
        client.m_7967_(copy);
        assertFalse(copy.m_146886_());

        int sent = delivered().size();
        assertTrue(level.m_7967_(item));
        assertTrue(item.m_146886_());
        // The server's glow_red team gets colour RED and holds the item.
        PlayerTeam team = level.m_6188_().m_83489_("glow_red");
        assertEquals(ChatFormatting.RED, team.getColor());
        assertSame(team, level.m_6188_().m_83500_(item.m_6302_()));

        assertEquals(sent + 1, delivered().size());
        assertInstanceOf(S2CGlowEntityPacket.class, delivered().get(sent));
        assertTrue(copy.m_146886_());
        PlayerTeam clientTeam = client.m_6188_().m_83489_("glow_red");
        // Client and server keep separate team objects that share the same name and colour.
        assertNotSame(team, clientTeam);
        assertEquals(ChatFormatting.RED, clientTeam.getColor());
        assertSame(clientTeam, client.m_6188_().m_83500_(copy.m_6302_()));
    }

    @Test
    void teamsAreMadeOnceAndOnlyTaggedItemsGlow() {
        ServerPlayer player = TestWorld.start();
        ServerLevel level = player.m_284548_();
        Scoreboard server = level.m_6188_();
        Scoreboard client = Minecraft.m_91087_().f_91073_.m_6188_();

        ItemEntity first = drop(level, "gold");
        ItemEntity second = drop(level, "gold");
        // Both gold drops land in the one glow_gold team, and the client team counts 2 members, so
        // the team is made once and then reused.
        PlayerTeam gold = server.m_83489_("glow_gold");
        assertSame(gold, server.m_83500_(first.m_6302_()));
        assertSame(gold, server.m_83500_(second.m_6302_()));
        assertEquals(2, client.m_83489_("glow_gold").getPlayers().size());

        ItemEntity odd = drop(level, "sparkly");
        assertTrue(odd.m_146886_());
        // An unknown colour name still glows and gets its own team, but the server colour is RESET
        // while the client shows WHITE.
        assertEquals(ChatFormatting.RESET, server.m_83489_("glow_sparkly").getColor());
        assertEquals(ChatFormatting.WHITE, client.m_83489_("glow_sparkly").getColor());

        ItemEntity teamed = new ItemEntity(level, 0.5, 65, 0.5, new ItemStack(Items.f_42415_));
        teamed.m_32055_().m_41784_().m_128359_("GlowColor", "blue");
        PlayerTeam other = server.m_83492_("other");
        // An entity that is already in another team keeps that team when spawned, though it still
        // glows.
        server.m_6546_(teamed.m_6302_(), other);
        level.m_7967_(teamed);
        assertTrue(teamed.m_146886_());
        assertSame(other, server.m_83500_(teamed.m_6302_()));

        int sent = delivered().size();
        // A stack without GlowColor gets no glow and no team, and no packet is sent for it.
        ItemEntity plain = drop(level, null);
        assertFalse(plain.m_146886_());
        assertNull(server.m_83500_(plain.m_6302_()));
        assertEquals(sent, delivered().size());
    }
}
