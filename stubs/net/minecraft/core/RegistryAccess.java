// Stand-in for Minecraft's RegistryAccess (not the real interface): the data-driven registries by key (damage types...).
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;

public interface RegistryAccess {
    /** The registry under a registry key; throws when there is none. */
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    /**
     * The registries read from data: every data/<namespace>/damage_type/*.json (message_id)
     * as the damage type <namespace>:<file name>.
     */
    static RegistryAccess fromData(ResourceManager resources) {
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>();
        for (Map.Entry<ResourceLocation, String> file : resources.readData("damage_type", ".json").entrySet()) {
            JsonObject json = JsonParser.parseString(file.getValue()).getAsJsonObject();
            damageTypes.register(file.getKey(), new DamageType(json.get("message_id").getAsString()));
        }
        Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
        registries.put(Registries.f_268580_, damageTypes);
        return new RegistryAccess() {
            @SuppressWarnings("unchecked")
            public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> registry = registries.get(key);
                if (registry == null) throw new IllegalStateException("Missing registry: " + key);
                return (Registry<E>) registry;
            }
        };
    }
}
