// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (not the real class): now and then walks the mob to a random nearby point.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    private final int interval = 120;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_217043_().m_188503_(interval) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.m_21573_().isDone();
    }

    @Override
    public void m_8056_() {
        // Takes any point within 10 blocks at the mob's own height. Minecraft instead looks for a
        // reachable land position away from water.
        double x = mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10;
        double z = mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10;
        mob.m_21573_().moveTo(x, mob.m_20186_(), z, speedModifier);
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }
}
