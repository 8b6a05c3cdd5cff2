// Stand-in for Minecraft's HitResult (not the real class): what a look or a click hit, and where.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }
}
