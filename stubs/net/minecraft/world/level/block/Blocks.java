// Stand-in for Minecraft's Blocks (not the real class): the vanilla blocks the project names, registered under their real ids with their tool tags.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.0F)));
    /**
     * Each block gets only the one mineable tag given here; in the game, tag membership comes from
     * data packs and a block is often in many tags.
     */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()))
            .tagged(BlockTags.f_144282_);
    public static final Block f_49999_ = register("oak_log", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)))
            .tagged(BlockTags.f_144280_);
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)))
            .tagged(BlockTags.f_144283_);
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)))
            .tagged(BlockTags.f_144283_);
    public static final Block f_50546_ = register("coarse_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)))
            .tagged(BlockTags.f_144283_);
    public static final Block f_152481_ = register("dirt_path", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.65F)))
            .tagged(BlockTags.f_144283_);
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)))
            .tagged(BlockTags.f_144283_);

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
