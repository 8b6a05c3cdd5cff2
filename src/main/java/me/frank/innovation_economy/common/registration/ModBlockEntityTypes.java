/*
 * Registers the runic hearth block entity type, tying RunicHearthBlockEntity's constructor to the
 * block held in ModBlocks.RUNIC_HEARTH. The supplier calls get() on that block only when the block
 * entity registry fires, so it relies on Forge registering blocks before block entity types;
 * register attaches the deferred register to the mod event bus.
 */
package me.frank.innovation_economy.common.registration;

import me.frank.innovation_economy.ModBlocks;
import me.frank.innovation_economy.common.block.entity.RunicHearthBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "innovation_economy");

    public static final RegistryObject<BlockEntityType<RunicHearthBlockEntity>> RUNIC_HEARTH =
            BLOCK_ENTITIES.register("runic_hearth",
                    () -> BlockEntityType.Builder.m_155273_(RunicHearthBlockEntity::new,
                            new Block[]{ModBlocks.RUNIC_HEARTH.get()}).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
