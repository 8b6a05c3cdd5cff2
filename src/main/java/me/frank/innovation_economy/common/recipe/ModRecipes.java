/*
 * Registers the runic forge recipe serializer under the innovation_economy namespace through a
 * deferred register. register must be given the mod event bus so the entry is created when the
 * serializer registry fires, and the supplier then hands back the shared Serializer.INSTANCE.
 */
package me.frank.innovation_economy.common.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "innovation_economy");

    public static final RegistryObject<RecipeSerializer<RunicForgeRecipe>> RUNIC_FORGE_SERIALIZER =
            SERIALIZERS.register("runic_forge", () -> RunicForgeRecipe.Serializer.INSTANCE);

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
    }
}
