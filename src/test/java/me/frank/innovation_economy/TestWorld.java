package me.frank.innovation_economy;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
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
}
