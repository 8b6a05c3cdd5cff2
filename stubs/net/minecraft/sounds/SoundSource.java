// Stand-in for Minecraft's SoundSource (not the real enum): the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
