// Stand-in for Minecraft's DifficultyInstance (not the real class): the local difficulty handed to a mob when it spawns.
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(float effectiveDifficulty) {
    }
}
