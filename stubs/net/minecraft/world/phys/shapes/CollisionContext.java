// Stand-in for Minecraft's CollisionContext (not the real class): who asks for a shape; carries nothing here.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
