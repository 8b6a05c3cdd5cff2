// Stand-in for Minecraft's BlockPlaceContext (not the real class): a use on a block read as placing a block beside the clicked face (or in the clicked air).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        BlockPos clicked = context.m_8083_();
        this.placePos = context.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return placePos;
    }

    /** Whether the target position is free (air). */
    public boolean m_7059_() {
        return m_43725_().m_8055_(placePos).m_60795_();
    }
}
