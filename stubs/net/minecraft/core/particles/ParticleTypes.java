// Stand-in for Minecraft's ParticleTypes (not the real class): the particle kinds the project shows (no-ops here).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("particle_a");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("particle_b");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("particle_c");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("particle_d");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("particle_e");
}
