// Stand-in for Minecraft's DifficultyInstance (not the real class): the local difficulty handed to a mob when it spawns.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public float m_19056_() {
        return effectiveDifficulty;
    }
}
