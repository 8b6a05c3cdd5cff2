// Stand-in for Minecraft's PathNavigation (not the real class): walks a mob in a straight line to a point or an entity, at its movement speed.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity targetEntity;
    private double targetX, targetY, targetZ;
    private double speedModifier;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speedModifier;
        this.moving = true;
        // Always answers true. Minecraft's PathNavigation builds a path and answers false when it
        // finds none.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        moveTo(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
        this.targetEntity = entity;
        return true;
    }

    public void m_26573_() {
        moving = false;
        targetEntity = null;
    }

    public boolean isDone() {
        return !moving;
    }

    /** Steps toward the target by movement speed × modifier; arrives within half a block. */
    public void tick() {
        if (!moving) return;
        if (targetEntity != null) {
            targetX = targetEntity.m_20185_();
            targetY = targetEntity.m_20186_();
            targetZ = targetEntity.m_20189_();
        }
        double dx = targetX - mob.m_20185_(), dy = targetY - mob.m_20186_(), dz = targetZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = mob.getAttributeValue(Attributes.f_22279_) * speedModifier;
        if (distance <= 0.5) {
            moving = targetEntity != null;
            return;
        }
        double f = Math.min(1.0, step / distance);
        // Sets the position directly along a straight line through any blocks. Minecraft follows a
        // computed path through the mob's move control.
        mob.m_6034_(mob.m_20185_() + dx * f, mob.m_20186_() + dy * f, mob.m_20189_() + dz * f);
    }
}
