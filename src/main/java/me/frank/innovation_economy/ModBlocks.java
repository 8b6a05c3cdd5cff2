/*
 * Registers three blocks under the innovation_economy namespace and, through registerBlock, queues
 * a block item of the same name on ModItems.ITEMS for each one. Both entries are given as
 * suppliers, so nothing is built until the registries fire. register must be called with the mod
 * event bus, or none of the blocks reach the game.
 */
package me.frank.innovation_economy;

import java.util.function.Supplier;

import me.frank.innovation_economy.common.block.RunicHearthBlock;
import me.frank.innovation_economy.common.block.ShopBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's blocks. Each block gets a block item of the same name in ModItems.ITEMS.
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "innovation_economy");

    public static final RegistryObject<Block> RUNIC_HEARTH = registerBlock("runic_hearth",
            () -> new RunicHearthBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.5f, 3.5f).m_60955_()));
    public static final RegistryObject<Block> SHOP_BLOCK = registerBlock("shop_block",
            () -> new ShopBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.5f, 2.5f)));
    public static final RegistryObject<Block> RAINBOW_ORE = registerBlock("rainbow_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 3.0f)));

    /**
     * Returns the block's RegistryObject so that the static fields above can hold it, and ties
     * each block to exactly one item of the same name.
     */
    private static RegistryObject<Block> registerBlock(String name, Supplier<Block> block) {
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        // registered.get() is read inside the item supplier and not here, because the block does
        // not exist yet when this line runs.
        ModItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        return registered;
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
