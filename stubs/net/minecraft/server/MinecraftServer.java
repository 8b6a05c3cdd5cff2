// Stand-in for Minecraft's MinecraftServer (not the real class): the integrated server with its levels, player list, scoreboard, recipes and tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private RecipeManager recipeManager;
    private RegistryAccess registryAccess;
    private final Map<ResourceLocation, JsonElement> lootTables = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
    }

    /**
     * Starts the server on the classpath's data: the registries (damage types), loot tables and recipes are read, the
     * reload listeners that AddReloadListenerEvent collects are applied, RegisterCommandsEvent hands out
     * the command dispatcher, then ServerStartingEvent is posted.
     */
    public void start() {
        ResourceManager resources = ResourceManager.classpath();
        registryAccess = RegistryAccess.fromData(resources);
        new SimpleJsonResourceReloadListener(new Gson(), "loot_tables") {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler) {
                lootTables.putAll(objects);
            }
        }.reloadFrom(resources);
        recipeManager = new RecipeManager();
        recipeManager.reloadFrom(resources);
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        for (PreparableReloadListener listener : reload.getListeners()) listener.reloadFrom(resources);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public Commands m_129892_() {
        return commands;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Scoreboard m_129896_() {
        return scoreboard;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    /**
     * The items the loot table data/<namespace>/loot_tables/<path>.json gives: each pool rolls its rolls times,
     * each roll picking one of its item entries by weight and giving one of that item. None where there is no table.
     */
    public List<ItemStack> lootItems(ResourceLocation table, RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        JsonObject json = lootTables.getOrDefault(table, new JsonObject()).getAsJsonObject();
        for (JsonElement pool : json.has("pools") ? GsonHelper.m_13933_(json, "pools") : new JsonArray()) {
            JsonArray entries = GsonHelper.m_13933_(pool.getAsJsonObject(), "entries");
            int total = 0;
            for (JsonElement entry : entries) total += GsonHelper.m_13824_(entry.getAsJsonObject(), "weight", 1);
            for (int roll = 0; roll < GsonHelper.m_13824_(pool.getAsJsonObject(), "rolls", 1) && total > 0; roll++) {
                int pick = random.m_188503_(total);
                for (JsonElement entry : entries) {
                    pick -= GsonHelper.m_13824_(entry.getAsJsonObject(), "weight", 1);
                    if (pick >= 0) continue;
                    items.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(GsonHelper.m_13805_(entry.getAsJsonObject().get("name"), "name")))));
                    break;
                }
            }
        }
        return items;
    }

    /**
     * One server tick: ServerTickEvent START, then for each level LevelTickEvent START, the level's tick
     * (time, block entity tickers, entities with the players, whose tick runs their inventory and closes a menu
     * no longer valid) and LevelTickEvent END, then each player's open menu sends its changes, then
     * ServerTickEvent END.
     */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tickLevel();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            player.f_36096_.m_38946_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
