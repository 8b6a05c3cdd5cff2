// Stand-in for Minecraft's BlockBehaviour (not the real class): a block's overridable behaviour and its Properties.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
    }

    public boolean requiresCorrectToolForDrops() {
        return f_60439_.requiresCorrectTool;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83048_(0, 0, 0, 1, 1, 1);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Called when the block at pos is replaced; drops the block entity when the block itself changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    @Nullable
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        return be instanceof MenuProvider provider ? provider : null;
    }

    public static class Properties {
        boolean requiresCorrectTool;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Both arguments are dropped here, so blocks do not differ in destroy time or explosion
         * resistance; the game stores both on the properties.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /**
         * The properties come back unchanged here, whereas in the game this turns off the block's
         * occlusion.
         */
        public Properties m_60955_() {
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectTool = true;
            return this;
        }
    }
}
