// Stand-in for Minecraft's HumanoidArm (not the real enum): left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    RIGHT;
}
