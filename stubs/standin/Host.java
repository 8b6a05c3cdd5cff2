// Stand-in host (not Minecraft's or Forge's code): the entry points the real game keeps to itself - load the mod, start the integrated server, log a player in, run a command, tick, read what a player was told.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static Object mod;
    private static MinecraftServer server;
    private static RegisterKeyMappingsEvent keyMappings;
    private static EntityRenderersEvent.RegisterRenderers renderers;

    private Host() {
    }

    /** Loads the mod as Forge does, once per process: construct, subscribers, registries, capabilities, attributes, setup, client setup, keys, renderers. */
    public static synchronized Object load(Class<?> modClass, Path configDir) {
        if (mod != null) return mod;
        FMLPaths.CONFIGDIR.setPath(configDir);
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        mod = ModLoader.constructMod(modClass);
        RegisterEvent.postAll(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        DefaultAttributes.putAll(attributes);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        keyMappings = new RegisterKeyMappingsEvent();
        modBus.post(keyMappings);
        renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        return mod;
    }

    /** Starts a new integrated server on the classpath's data; the client's level follows its overworld. */
    public static MinecraftServer startServer() {
        server = new MinecraftServer();
        server.start();
        Minecraft.m_91087_().f_91073_ = new ClientLevel(server.m_129783_());
        Minecraft.m_91087_().m_91403_().setRecipeManager(server.m_129894_());
        return server;
    }

    public static MinecraftServer server() {
        return server;
    }

    /** A player logs in at the given op level; the client's LocalPlayer stands for them. */
    public static ServerPlayer logIn(String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name, uuid);
        player.setPermissionLevel(permissionLevel);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) minecraft.f_91073_ = new ClientLevel(server.m_129783_());
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, player);
        server.m_6846_().logIn(player);
        return player;
    }

    /** Runs a command line as the player, at their op level; answers the command's result (0 when it failed). */
    public static int command(ServerPlayer player, String line) {
        return server.m_129892_().performCommand(new CommandSourceStack(player, player.getPermissionLevel()), line);
    }

    /** Runs the server (and the client with it) for the given number of ticks. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.m_91087_().tick();
        }
    }

    /** What the player was told since the last call, as plain text. */
    public static List<String> told(Player player) {
        List<String> lines = new ArrayList<>();
        for (Component line : player.getToldLines()) lines.add(line.getString());
        player.getToldLines().clear();
        return lines;
    }

    public static RegisterKeyMappingsEvent keyMappings() {
        return keyMappings;
    }

    public static EntityRenderersEvent.RegisterRenderers renderers() {
        return renderers;
    }
}
