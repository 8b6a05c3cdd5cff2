// Stand-in for Minecraft's BlockTags (not the real class): the block tags the project names (which tool mines a block).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    public static final TagKey<Block> f_144281_ = create("mineable/hoe");
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = create("mineable/shovel");

    private static TagKey<Block> create(String path) {
        return TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "block")), new ResourceLocation("minecraft", path));
    }
}
