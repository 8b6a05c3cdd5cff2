// Stand-in for Minecraft's Axis (not the real class): the unit axes, giving rotations by degrees that nothing draws.
package com.mojang.math;

public final class Axis {
    public static final Axis f_252403_ = new Axis(0, 0, 1);

    private final float x, y, z;

    private Axis(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public Rotation m_252977_(float degrees) { return new Rotation(x, y, z, degrees); }

    /** A rotation about an axis, in degrees. */
    public record Rotation(float x, float y, float z, float degrees) {}
}
