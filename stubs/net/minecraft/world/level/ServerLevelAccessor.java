// Stand-in for Minecraft's ServerLevelAccessor (not the real class): a level the server holds, as a type to pass.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends BlockGetter {
}
