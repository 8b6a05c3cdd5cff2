// Stand-in for Minecraft's SimpleParticleType (not the real class): a particle kind named by id; nothing is drawn.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String id;

    public SimpleParticleType(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
