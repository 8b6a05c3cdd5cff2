// Stand-in for Minecraft's Tier (not the real class): a tool material's uses, speed, damage bonus and level.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();

    float m_6624_();

    float m_6631_();
}
