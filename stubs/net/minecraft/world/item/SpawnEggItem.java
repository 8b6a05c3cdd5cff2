// Stand-in for Minecraft's SpawnEggItem (not the real class): used on a block, spawns its entity type there and finishes the mob's spawn.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class SpawnEggItem extends Item {
    @Nullable private final EntityType<?> defaultType;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    /**
     * The tag is ignored, unlike the game, which takes the type from an id in the stack's
     * EntityTag.
     */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) {
        return defaultType;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        ItemStack stack = context.m_43722_();
        BlockPos pos = context.m_8083_();
        // Only air keeps the clicked position here, while the game keeps any block with no
        // collision shape, such as grass.
        if (!level.m_8055_(pos).m_60795_()) pos = pos.m_121945_(context.m_43719_());
        Entity entity = m_43228_(stack.m_41783_()).create(level);
        if (entity == null) return InteractionResult.PASS;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        if (entity instanceof Mob mob && level instanceof ServerLevelAccessor accessor) {
            mob.m_6518_(accessor, new DifficultyInstance(0.0F), MobSpawnType.SPAWN_EGG, null, null);
        }
        level.m_7967_(entity);
        Player player = context.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
