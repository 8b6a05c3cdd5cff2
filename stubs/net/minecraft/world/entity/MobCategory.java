// Stand-in for Minecraft's MobCategory (not the real enum): the spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
