// Stand-in for Minecraft's SimpleJsonResourceReloadListener (not the real class): hands every data/<namespace>/<folder>/*.json to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** Parses each JSON file of the folder, keyed <namespace>:<path without .json>; a file that does not parse is left out. */
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> map = new LinkedHashMap<>();
        resources.readData(directory, ".json").forEach((id, text) -> {
            try {
                JsonElement json = gson.fromJson(text, JsonElement.class);
                if (json != null) map.put(id, json);
            } catch (RuntimeException e) {
                System.err.println("Couldn't parse data file " + id + " from " + directory + ": " + e.getMessage());
            }
        });
        return map;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resources, ProfilerFiller profiler);

    @Override
    public void reloadFrom(ResourceManager resources) {
        apply(prepare(resources), resources, ProfilerFiller.EMPTY);
    }
}
