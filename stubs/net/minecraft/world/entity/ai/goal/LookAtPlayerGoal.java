// Stand-in for Minecraft's LookAtPlayerGoal (not the real class): now and then looks at the nearest entity of a class within a distance for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected final float probability;
    @Nullable protected Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) return false;
        if (mob.m_5448_() != null) lookAt = mob.m_5448_();
        else {
            lookAt = null;
            double best = lookDistance * lookDistance;
            // Scans every entity in the level by straight-line distance. Minecraft instead
            // searches a box reaching only 3 blocks up and down, using non-combat targeting
            // conditions.
            for (Entity e : mob.m_9236_().getEntities()) {
                if (e == mob || !lookAtType.isInstance(e) || !e.m_6084_()) continue;
                double d = mob.m_20280_(e);
                if (d <= best) {
                    best = d;
                    lookAt = e;
                }
            }
        }
        return lookAt != null;
    }

    @Override
    public boolean canContinueToUse() {
        return lookAt != null && lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void stop() {
        lookAt = null;
    }

    @Override
    public void tick() {
        if (lookAt != null) mob.m_21563_().m_24960_(lookAt, 10.0F, 40.0F);
        lookTime--;
    }
}
