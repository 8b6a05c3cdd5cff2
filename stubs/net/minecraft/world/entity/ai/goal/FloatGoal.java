// Stand-in for Minecraft's FloatGoal (not the real class): keeps a mob swimming up in water; the stand-in level has no water, so it never starts.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
