// Stand-in for Minecraft's BlockItem (not the real class): the item form of a block, which places the block where it is used.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() {
        return block;
    }

    /** Places the block's placement state beside the clicked face (or in clicked air), then uses up one item outside creative. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.m_7059_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        if (state == null) return InteractionResult.FAIL;
        Level level = place.m_43725_();
        if (!level.m_7731_(place.m_8083_(), state, 11)) return InteractionResult.FAIL;
        Player player = place.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) place.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }
}
