// Stand-in for Minecraft's Goal (not the real class): one AI behaviour with its start/tick/stop steps and the controls (flags) it takes.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** Whether the goal should start now. */
    public abstract boolean m_8036_();

    /** Whether a running goal goes on; by default as long as it could start. */
    public boolean canContinueToUse() {
        return m_8036_();
    }

    /** Whether a goal of higher priority may take over its controls. */
    public boolean isInterruptable() {
        return true;
    }

    public void m_8056_() {
    }

    public void stop() {
    }

    public boolean m_183429_() {
        return false;
    }

    public void tick() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
