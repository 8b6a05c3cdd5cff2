// Stand-in for Minecraft's RecipeManager (not the real class): every data/<namespace>/recipes/*.json whose type names a registered serializer, by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    public RecipeManager() {
        super(new Gson(), "recipes");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resources, ProfilerFiller profiler) {
        List<Recipe<?>> recipes = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : objects.entrySet()) {
            try {
                Recipe<?> recipe = m_44045_(entry.getKey(), entry.getValue().getAsJsonObject());
                if (recipe != null) recipes.add(recipe);
            } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                System.err.println("Parsing error loading recipe " + entry.getKey() + ": " + e.getMessage());
            }
        }
        m_44024_(recipes);
    }

    /** The recipe its type's serializer reads; null when no serializer is registered under the type. */
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        if (!json.has("type")) throw new JsonParseException("Recipe " + id + " has no type");
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
        return serializer == null ? null : serializer.m_6729_(id, json);
    }

    /** Replaces every recipe with these (as the client does with the recipes the server sends). */
    public void m_44024_(Iterable<Recipe<?>> recipes) {
        byName.clear();
        for (Recipe<?> recipe : recipes) byName.put(recipe.m_6423_(), recipe);
    }

    /** The first recipe of the type that matches the container. */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return m_44013_(type).stream().filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> list = new ArrayList<>();
        for (Recipe<?> recipe : byName.values()) {
            if (recipe.m_6671_() == type) list.add((T) recipe);
        }
        return list;
    }
}
