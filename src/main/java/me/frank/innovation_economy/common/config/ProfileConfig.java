/*
 * Holds the mod's profile settings in one shared mutable instance that is read from and written to
 * a pretty-printed JSON file under the game's config directory. load creates the directory and a
 * default file when the file is missing, then replaces INSTANCE with the parsed result; save
 * writes INSTANCE back. Because only load creates the parent directory, save relies on load having
 * run first.
 */
package me.frank.innovation_economy.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

public class ProfileConfig {
    /**
     * Pretty printing keeps the file readable for hand editing, which matters because the
     * description fields below are written into the same JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Callers should read settings through this field each time, since load replaces the object
     * rather than updating it.
     */
    public static ProfileConfig INSTANCE = new ProfileConfig();
    /**
     * The description_ strings are ordinary instance fields, so Gson writes them next to the
     * settings they explain and reads them back like any other field.
     */
    public String description_disabledPools="Enter the IDs of the prize pools you want to disable in disabledPools.";
    /**
     * Wrapped in an ArrayList so the list stays modifiable; List.of alone would reject later
     * edits.
     */
    public List<String> disabledPools = new ArrayList<>(List.of("innovation_economy:example_pool"));
    public String description_villagerTrades="Set disableVillagerTradeConversion to true if you want to keep vanilla Emerald trades for villagers.";
    public boolean disableVillagerTradeConversion = false;
    public String description_hudCoordinates="Custom coordinates for Money HUD rendering.";
    public int hudX = 10;
    public int hudY = 10;

    public static void load(){
        File configFile = FMLPaths.CONFIGDIR.get().resolve("innovation_economy/innovation_economy_profile.json").toFile();
        if(!configFile.exists()){
            // The directory must exist before createDefault opens a FileWriter, or writing the
            // default file fails.
            configFile.getParentFile().mkdirs();
            createDefault(configFile);
        }
        try(FileReader reader = new FileReader(configFile)){
            INSTANCE = GSON.fromJson(reader, ProfileConfig.class);
            // Gson returns null for an empty file, so this falls back to defaults; if reading
            // throws, INSTANCE keeps whatever value it held before.
            if (INSTANCE == null) INSTANCE = new ProfileConfig();
        }catch(Exception e){
            System.err.println("Could not load config file: " + e.getMessage());
        }
    }
    public static void save(){
        File configFile = FMLPaths.CONFIGDIR.get().resolve("innovation_economy/innovation_economy_profile.json").toFile();
        try(FileWriter writer = new FileWriter(configFile)){
            GSON.toJson(INSTANCE, writer);
        }catch(Exception e){
            System.err.println("Could not load config file: " + e.getMessage());
        }
    }
    /**
     * A failure here is only printed; load then goes on to read the missing file, lands in its
     * catch block and keeps the current INSTANCE.
     */
    private static void createDefault(File file){
        try(FileWriter writer = new FileWriter(file)){
            GSON.toJson(new ProfileConfig(), writer);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
