// Stand-in for Minecraft's Abilities (not the real class): what a player's game mode allows (instant building for creative).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35937_;
}
