// Stand-in for Minecraft's MobSpawnType (not the real enum): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    SPAWN_EGG
}
