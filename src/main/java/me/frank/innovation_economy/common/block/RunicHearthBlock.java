/*
 * Defines a block that faces horizontally, owns a RunicHearthBlockEntity, and carries a LIT state
 * that drives both damage and effects. While lit, it hurts living entities standing on it and
 * shows crackle, spark, flame and smoke effects on the client. A server-side right-click opens the
 * block entity's menu. Ticking happens only on the server and is handed to the block entity's
 * static tick. When the block is replaced by a different block, every stack in the entity's item
 * handler is dropped before the parent removal runs.
 */
package me.frank.innovation_economy.common.block;

import java.util.function.Consumer;

import me.frank.innovation_economy.common.block.entity.RunicHearthBlockEntity;
import me.frank.innovation_economy.common.registration.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class RunicHearthBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    public static final ResourceKey<DamageType> RUNIC_HEARTH_BURN =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("innovation_economy", "runic_hearth_burn"));

    /**
     * Covers the full block width but stands only 14 of 16 pixels tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 14, 16);

    public RunicHearthBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north and is unlit; placement replaces only the facing.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Uses the opposite of the placer's horizontal look direction, so the front faces back
        // toward the player.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RunicHearthBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so crafting progress advances only on the server.
        if (level.m_5776_()) return null;
        // The ticker is returned only for the hearth's own block entity type, which is what makes
        // the cast in the lambda hold.
        return type == ModBlockEntityTypes.RUNIC_HEARTH.get()
                ? (tickerLevel, tickerPos, tickerState, blockEntity) -> RunicHearthBlockEntity.tick(tickerLevel, tickerPos, tickerState, (RunicHearthBlockEntity) blockEntity)
                : null;
    }

    // 点火中は上に立っているエンティティにダメージを与える
    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Damage applies only while lit and only to living entities that neither of the two extra
        // checks exempts; each step-on call deals 1.0 damage.
        if (state.m_61143_(LIT) && entity instanceof LivingEntity && !((LivingEntity) entity).m_5825_() && !EnchantmentHelper.m_44938_((LivingEntity) entity)) {
            // The damage type is fetched by the RUNIC_HEARTH_BURN key from the level's registry
            // access on every hit, so that key must exist in the damage type registry.
            DamageSource customSource = new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(RUNIC_HEARTH_BURN));
            entity.m_6469_(customSource, 1.0F);
        }

        // The parent step-on behaviour runs for every entity, whether the hearth is lit or not.
        super.m_141947_(level, pos, state, entity);
    }

    // クライアント側でのエフェクト
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // An unlit hearth shows no client effects at all.
        if (!state.m_61143_(LIT)) return;
        // x and z mark the block's horizontal centre, and y is its bottom face.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_();
        double z = pos.m_123343_() + 0.5;

        // ルーン石が時折発するようなパチッパチッと弾けるサウンド
        if (random.m_188500_() < 0.10) {
            level.m_7785_(x, y + 0.5, z, SoundEvents.f_11907_, SoundSource.BLOCKS, 1.0F, 1.0F, false);
        }

        // 横から飛び出すように炎の明るい部分と煙が混ざる
        if (random.m_188500_() < 0.7) {
            // One or two sparks per burst, because the bounded random value is 0 or 1.
            int sparkCount = 1 + random.m_188503_(2);
            for (int i = 0; i < sparkCount; i++) {
                double angle = random.m_188500_() * 2 * Math.PI;
                // A radius of 0.65 to 0.8 from the centre places sparks just outside the block's
                // 0.5 half-width; for example, angle 0 with radius 0.7 spawns at x = centre + 0.7.
                double radius = 0.65 + random.m_188500_() * 0.15;
                double spawnX = x + Math.cos(angle) * radius;
                // Spawn heights run from 0.1 to 0.8 above the bottom, within the 0.875-tall body.
                double spawnY = y + 0.1 + random.m_188500_() * 0.7;
                double spawnZ = z + Math.sin(angle) * radius;

                // Sideways drift stays within ±0.01 on each axis, and upward speed runs from 0.02
                // to 0.04.
                double vx = (random.m_188500_() - 0.5) * 0.02;
                double vy = 0.02 + random.m_188500_() * 0.02;
                double vz = (random.m_188500_() - 0.5) * 0.02;

                // About 15% of sparks use the first particle type and the rest use the second.
                if (random.m_188500_() < 0.15) {
                    level.m_7106_(ParticleTypes.f_123756_, spawnX, spawnY, spawnZ, vx, vy, vz);
                } else {
                    level.m_7106_(ParticleTypes.f_123744_, spawnX, spawnY, spawnZ, vx, vy, vz);
                }
            }
        }

        // 上に噴きあがる炎
        if (random.m_188500_() < 0.4) {
            // Top flames spawn one block up, within ±0.4 of the centre on x and z.
            double topX = x + (random.m_188500_() * 0.8 - 0.4);
            double topY = y + 1.0;
            double topZ = z + (random.m_188500_() * 0.8 - 0.4);
            level.m_7106_(ParticleTypes.f_123762_, topX, topY, topZ, 0.0, 0.05, 0.0);
        }

        // 時折噴きあがる煙
        if (random.m_188500_() < 0.1) {
            level.m_7106_(ParticleTypes.f_123755_, x, y + 1.1, z, 0.0, 0.08, 0.0);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the menu; the client goes straight to the return.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Resolves through m_7246_ below, which gives the hearth block entity or null.
            MenuProvider provider = state.m_60750_(level, pos);
            if (provider != null) {
                NetworkHooks.openScreen(serverPlayer, provider, buf -> {
                    // The only extra data sent with the open request is the block position.
                    buf.m_130064_(pos);
                });
            }
        }
        // Returns success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // A missing block entity, or one of any other type, yields null, so no menu opens.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof RunicHearthBlockEntity hearthBe) {
            return hearthBe;
        }
        return null;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block itself changes, so a state change such as toggling LIT keeps
        // the inventory in place.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof RunicHearthBlockEntity hearthBe) {
                // Every slot is dropped at the block's position, the output included.
                hearthBe.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
                    for (int i = 0; i < handler.getSlots(); i++) {
                        Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), handler.getStackInSlot(i));
                    }
                });
                level.m_46717_(pos, this);
            }
            // The parent removal is inside the check, so same-block state changes skip it.
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the default-state and placement calls above
        // could not set them.
        builder.m_61104_(FACING, LIT);
    }
}
