// Stand-in for Minecraft's VoxelShape (not the real class): a block-local box, in block units.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    @Override
    public String toString() {
        return "VoxelShape[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
