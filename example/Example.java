import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import me.frank.innovation_economy.InnovationEconomy;

import net.minecraft.server.level.ServerPlayer;
import standin.Host;

/**
 * Does the host's part: loads the mod, starts the server, logs one player in, runs each "/" line of
 * standard input as that player's command at op level 2 and prints what the player is told.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Host.load(InnovationEconomy.class, Path.of(args.length > 0 ? args[0] : "run", "config"));
        Host.startServer();
        ServerPlayer player = Host.logIn("Steve", 2);
        Host.told(player).forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.startsWith("/")) continue;
            Host.command(player, line);
            Host.told(player).forEach(System.out::println);
        }
    }
}
