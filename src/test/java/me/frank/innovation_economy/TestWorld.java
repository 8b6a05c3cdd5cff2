package me.frank.innovation_economy;

import java.nio.file.Path;
import java.util.List;

import me.frank.innovation_economy.common.PlayerMoney;
import me.frank.innovation_economy.common.PlayerMoneyProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import standin.Host;

/**
 * Loads the mod once per test run and starts a fresh integrated server with one player, as the
 * example start does.
 */
public final class TestWorld {
    private TestWorld() {
    }

    public static ServerPlayer start(String playerName, int permissionLevel) {
        Host.load(InnovationEconomy.class, Path.of("target", "test-run", "config"));
        Minecraft.m_91087_().m_91152_(null);
        Host.startServer();
        return Host.logIn(playerName, permissionLevel);
    }

    public static ServerPlayer start() {
        return start("Steve", 2);
    }

    static PlayerMoney money(Player player) {
        return player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).orElse(null);
    }

    /** The player uses the stack from the main hand, as a right click does; answers what the hand then holds. */
    static ItemStack use(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /** How many of the item the player's inventory holds. */
    static int count(Player player, Item item) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) n += stack.m_41613_();
        }
        return n;
    }

    /** The stack's tooltip as the client player sees it. */
    static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Minecraft.m_91087_().f_91074_, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
    }
}
