// Stand-in for Minecraft's SimpleSoundInstance (not the real class): a sound event with volume and pitch, as the UI plays it.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    public SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
    }

    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) { return m_119755_(sound, pitch, 0.25F); }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) { return m_119755_(sound, pitch, 0.25F); }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) { return new SimpleSoundInstance(sound, volume, pitch); }
}
