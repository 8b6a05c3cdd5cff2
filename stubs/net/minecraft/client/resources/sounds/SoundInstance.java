// Stand-in for Minecraft's SoundInstance (not the real interface): a sound to be played.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
