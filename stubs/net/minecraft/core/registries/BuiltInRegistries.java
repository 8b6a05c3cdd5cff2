// Stand-in for Minecraft's BuiltInRegistries (not the real class): the game registries, backed by Forge's.
package net.minecraft.core.registries;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
    /** Items; an unknown id gives air, as Forge's item registry does. */
    public static final Registry<Item> f_257033_ = forge(ForgeRegistries.ITEMS);

    private static <T> Registry<T> forge(IForgeRegistry<T> registry) {
        return new Registry<>() {
            @Nullable public ResourceLocation m_7981_(T value) { return registry.getKey(value); }
            @Nullable public T m_7745_(@Nullable ResourceLocation id) { return id == null ? null : registry.getValue(id); }
        };
    }
}
