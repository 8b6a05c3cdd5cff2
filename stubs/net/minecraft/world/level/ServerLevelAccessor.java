// Stand-in for Minecraft's ServerLevelAccessor (not the real class): gives the server level behind an accessor.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends BlockGetter {
    ServerLevel m_6018_();
}
