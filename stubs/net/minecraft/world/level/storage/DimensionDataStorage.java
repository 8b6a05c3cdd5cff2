// Stand-in for Minecraft's DimensionDataStorage (not the real class): keeps one SavedData per name, saves them as NBT and reloads them from it.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> live = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** The data kept under this name: the live one, else loaded from its saved NBT, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = live.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? loader.apply(tag.m_6426_()) : factory.get();
            live.put(name, data);
        }
        return (T) data;
    }

    @Nullable
    @SuppressWarnings("unchecked")

    /** Writes every live data through its m_7176_, as saving the world does. */
    public void m_78151_() {
        for (Map.Entry<String, SavedData> e : live.entrySet()) {
            saved.put(e.getKey(), e.getValue().m_7176_(new CompoundTag()));
            e.getValue().m_77760_(false);
        }
    }

    /** Forgets the live data so that the next request loads it from what was saved, as reopening the world does. */
    public void reload() {
        live.clear();
    }
}
