// Stand-in for Minecraft's HurtByTargetGoal (not the real class): makes the living attacker that last hurt the mob its target, optionally alerting mobs of the same kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class HurtByTargetGoal extends Goal {
    protected final PathfinderMob mob;
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** Also sets the same target on nearby mobs of this mob's class that have none (except the given classes). */
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    /** Starts when the mob was hurt by a new living attacker that is a valid target (alive, not a creative player, not an ignored class). */
    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) return false;
        for (Class<?> ignored : toIgnoreDamage) if (ignored.isInstance(attacker)) return false;
        return isValidTarget(attacker);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !isValidTarget(target)) return false;
        double range = mob.getAttributeValue(Attributes.f_22277_);
        return mob.m_20280_(target) <= range * range;
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        mob.setTarget(attacker);
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType) alertOthers(attacker);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
    }

    private boolean isValidTarget(LivingEntity target) {
        return target.m_6084_() && !(target instanceof Player player && player.m_7500_());
    }

    private void alertOthers(LivingEntity attacker) {
        double range = mob.getAttributeValue(Attributes.f_22277_);
        for (Entity e : mob.m_9236_().getEntities()) {
            if (e == mob || e.getClass() != mob.getClass() || !(e instanceof Mob other) || other.m_5448_() != null) continue;
            boolean ignored = false;
            for (Class<?> c : toIgnoreAlert) ignored |= c.isInstance(other);
            if (!ignored && mob.m_20280_(other) <= range * range) other.setTarget(attacker);
        }
    }
}
