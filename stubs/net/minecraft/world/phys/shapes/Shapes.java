// Stand-in for Minecraft's Shapes (not the real class): makes box shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    public static VoxelShape m_83048_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
