/*
 * Declares the mod's entity types on a deferred register under the "innovation_economy" namespace;
 * the custom trader type is only built once register attaches that register to a mod event bus.
 */
package me.frank.innovation_economy.common.registry;

import me.frank.innovation_economy.common.entity.CustomTraderEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "innovation_economy");

    /**
     * The builder lambda runs when the registry fires rather than at class load, so CUSTOM_TRADER
     * has no value before ENTITIES is registered on the bus.
     */
    public static final RegistryObject<EntityType<CustomTraderEntity>> CUSTOM_TRADER =
            ENTITIES.register("custom_trader",
                    () -> EntityType.Builder.m_20704_(CustomTraderEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20712_("custom_trader"));

    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
