// Stand-in for Minecraft's MeleeAttackGoal (not the real class): walks to the target and hits it when in reach and the cooldown is over.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean canContinueToUse() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().moveTo(mob.m_5448_(), speedModifier);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }

    /** Faces the target, walks to it while out of reach, counts the cooldown down and tries to attack. */
    @Override
    public void tick() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distanceSqr = mob.m_20280_(target);
        if (distanceSqr > m_6639_(target)) mob.m_21573_().moveTo(target, speedModifier);
        else mob.m_21573_().m_26573_();
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        m_6739_(target, distanceSqr);
    }

    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        if (distToEnemySqr <= m_6639_(enemy) && m_25564_()) {
            m_25563_();
            mob.m_21011_(InteractionHand.MAIN_HAND, true);
            mob.m_7327_(enemy);
        }
    }

    protected void m_25563_() {
        ticksUntilNextAttack = 20;
    }

    protected boolean m_25564_() {
        return ticksUntilNextAttack <= 0;
    }

    /** The squared reach: twice the mob's width, squared, plus the target's width. */
    protected double m_6639_(LivingEntity target) {
        double width = mob.getType().getWidth();
        return width * 2.0F * width * 2.0F + target.getType().getWidth();
    }
}
