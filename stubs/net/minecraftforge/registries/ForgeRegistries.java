// Stand-in for Forge's ForgeRegistries (not the real class): the game's registries, filled by vanilla holders and DeferredRegisters.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make("block", "air");
    public static final IForgeRegistry<Item> ITEMS = make("item", "air");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event", null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type", null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type", null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu", null);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = make("enchantment", null);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("recipe_serializer", null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("attribute", null);

    /** Classes whose static fields create and register the vanilla (and Forge) entries. */
    private static final String[] VANILLA_HOLDERS = {
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraftforge.common.ForgeMod",
    };
    private static boolean bootstrapped;

    private static <T> ForgeRegistry<T> make(String path, String defaultPath) {
        ForgeRegistry<T> registry = new ForgeRegistry<>(new ResourceLocation("minecraft", path),
                defaultPath == null ? null : new ResourceLocation("minecraft", defaultPath));
        ALL.add(registry);
        return registry;
    }

    /** The registry for a registry key (e.g. Registries.f_279569_ for creative tabs), made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) BY_KEY.computeIfAbsent(key, k -> {
            ForgeRegistry<T> registry = new ForgeRegistry<>(k.m_135782_(), null);
            ALL.add(registry);
            return registry;
        });
    }

    /** Every registry: blocks first, then items, then the rest in the order they were made (the order of the registry events). */
    public static synchronized List<IForgeRegistry<?>> all() {
        return new ArrayList<>(ALL);
    }

    /** Loads the vanilla holder classes once, so their entries are registered before anyone looks an id up. */
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        for (String name : VANILLA_HOLDERS) {
            try {
                Class.forName(name, true, ForgeRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing holder " + name, e);
            }
        }
    }
}
