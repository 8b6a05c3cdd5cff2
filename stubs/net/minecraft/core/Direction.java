// Stand-in for Minecraft's Direction (not the real enum): the six block faces with axis, step and opposite.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0), UP(Axis.Y, 0, 1, 0), NORTH(Axis.Z, 0, 0, -1), SOUTH(Axis.Z, 0, 0, 1),
    WEST(Axis.X, -1, 0, 0), EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final int dx, dy, dz;

    Direction(Axis axis, int dx, int dy, int dz) { this.axis = axis; this.dx = dx; this.dy = dy; this.dz = dz; }

    public Axis m_122434_() { return axis; }
    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    public String m_122433_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public Direction m_122424_() {
        return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; };
    }

    @Override public String toString() { return m_122433_(); }

    /**
     * A bare enum here, while Minecraft's Axis also picks a coordinate and tells horizontal from
     * vertical.
     */
    public enum Axis { X, Y, Z }
}
