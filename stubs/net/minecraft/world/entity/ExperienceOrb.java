// Stand-in for Minecraft's ExperienceOrb (not the real class): an orb in the world holding an amount of experience.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private static final int[] ORB_SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};

    private int value;
    private int age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    /** The largest orb size not above the amount (1 at least), by which an amount is split into orbs. */
    public static int m_20782_(int amount) {
        for (int size : ORB_SIZES) if (amount >= size) return size;
        return 1;
    }

    public int getValue() {
        return value;
    }

    /** One tick: the orb ages and disappears after 6000 ticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (++age >= 6000) discard();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128405_("Value", value);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        value = tag.m_128451_("Value");
    }
}
