// Stand-in for Minecraft's LookControl (not the real class): turns a mob to face an entity or a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float maxYawChange, float maxPitchChange) {
        setLookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    /** Faces the point at once. */
    public void setLookAt(double x, double y, double z) {
        double dx = x - mob.m_20185_(), dy = y - mob.m_20188_(), dz = z - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        mob.setRot(yaw, pitch);
    }
}
