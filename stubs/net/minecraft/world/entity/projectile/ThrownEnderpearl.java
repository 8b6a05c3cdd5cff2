// Stand-in for Minecraft's ThrownEnderpearl (not the real class): a thrown pearl that flies under gravity and, where it lands, teleports its owner.
package net.minecraft.world.entity.projectile;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ThrownEnderpearl extends Entity {
    private static final Random INACCURACY = new Random();

    @Nullable private Entity owner;

    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.owner = owner;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    /** Sets the motion along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0) return;
        double spread = 0.0075 * inaccuracy;
        setMotion((x / length + INACCURACY.nextGaussian() * spread) * velocity,
                (y / length + INACCURACY.nextGaussian() * spread) * velocity,
                (z / length + INACCURACY.nextGaussian() * spread) * velocity);
        setRot((float) Math.toDegrees(Math.atan2(x, z)), (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z))));
    }

    /** One tick: moves by its motion (slowed 1 % and pulled down 0.03); on entering a solid block or falling below the world it teleports the owner to its last open spot and is removed. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        double[] motion = getMotion();
        double lastX = m_20185_(), lastY = m_20186_(), lastZ = m_20189_();
        double x = m_20185_() + motion[0], y = m_20186_() + motion[1], z = m_20189_() + motion[2];
        m_6034_(x, y, z);
        setMotion(motion[0] * 0.99, motion[1] * 0.99 - 0.03, motion[2] * 0.99);
        if (m_9236_().m_5776_()) return;
        BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        if (!m_9236_().m_8055_(pos).m_60795_() || y < -64) {
            if (owner != null && owner.m_6084_() && owner.m_9236_() == m_9236_() && y >= -64) owner.m_6034_(lastX, lastY, lastZ);
            discard();
        }
    }
}
