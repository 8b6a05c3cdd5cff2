// Stand-in for Minecraft's Mob (not the real class): a living entity with goal and target selectors, a target, look and path controls, drop chances and spawning.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21363_;
    private final LookControl lookControl;
    private final PathNavigation navigation;
    private final EnumMap<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = new PathNavigation(this);
        for (EquipmentSlot slot : EquipmentSlot.values()) dropChances.put(slot, 0.085F);
        if (level != null && !level.m_5776_()) this.m_8099_();
    }

    /** Attributes every mob has: the living ones plus follow range 16. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0D);
    }

    /** Adds the mob's goals to f_21345_ and f_21346_; called once when a server-side mob is made. */
    protected void m_8099_() {
    }

    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public int m_8100_() {
        return 80;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        return dropChances.get(slot);
    }

    /** Called when the mob is spawned (by an egg, a spawner, naturally...); gives back the group data. */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        return spawnData;
    }

    /** A player's right click; the mob's own reaction comes from m_6071_. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Hits the target with the mob's attack damage. */
    public boolean m_7327_(Entity target) {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, this), damage);
    }

    /** One tick; on the server the target selector, the goal selector and the navigation run. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() != null && !m_9236_().m_5776_() && m_6084_()) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
        }
    }

    /** Equipment drops by its drop chance (above 1 always), when a player hit the mob or the chance is certain. */
    @Override
    protected void dropDeathLoot(DamageSource source, List<ItemStack> drops) {
        super.dropDeathLoot(source, drops);
        boolean byPlayer = source.m_7639_() instanceof Player || getLastHurtByPlayer() != null;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = dropChances.get(slot);
            if (!stack.m_41619_() && (chance > 1.0F || (byPlayer && f_19796_.m_188501_() < chance))) {
                drops.add(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }
}
