// Stand-in for Minecraft's PoseStack (not the real class): a stack of 2D translate/scale poses; rotations are kept but ignored.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import com.mojang.math.Axis;

public class PoseStack {
    /** One pose: a point (x, y) maps to (tx + sx * x, ty + sy * y). */
    private static final class Pose {
        float tx, ty, sx = 1, sy = 1;

        Pose copy() {
            Pose p = new Pose();
            p.tx = tx; p.ty = ty; p.sx = sx; p.sy = sy;
            return p;
        }
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose()); }

    public void m_85836_() { poses.push(poses.peek().copy()); }

    public void m_85849_() { if (poses.size() > 1) poses.pop(); }

    public void m_252880_(float x, float y, float z) {
        Pose p = poses.peek();
        p.tx += p.sx * x;
        p.ty += p.sy * y;
    }

    public void m_85841_(float x, float y, float z) {
        Pose p = poses.peek();
        p.sx *= x;
        p.sy *= y;
    }

    public void m_252781_(Axis.Rotation rotation) {}

    /** Where the local x lands on the screen under the current pose. */
    public int screenX(float x) { Pose p = poses.peek(); return Math.round(p.tx + p.sx * x); }

    /** Where the local y lands on the screen under the current pose. */
    public int screenY(float y) { Pose p = poses.peek(); return Math.round(p.ty + p.sy * y); }
}
