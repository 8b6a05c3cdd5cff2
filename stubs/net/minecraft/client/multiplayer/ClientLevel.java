// Stand-in for Minecraft's ClientLevel (not the real class): the client's copy of a level; client side, with its own scoreboard; time, registries and unknown entity ids follow the server's level, recipes come from the connection.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    @Nullable
    private final Level serverLevel;

    /** A client level for a level of the integrated server: same dimension, time and registries. */
    public ClientLevel(Level serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
    }

    @Override
    public long m_46467_() { return serverLevel != null ? serverLevel.m_46467_() : super.m_46467_(); }

    @Override
    public RegistryAccess m_9598_() { return serverLevel != null ? serverLevel.m_9598_() : super.m_9598_(); }

    /** Its own entity of that id, else the server level's (standing for the client's copy of it). */
    @Override
    @Nullable
    public Entity m_6815_(int id) {
        Entity own = super.m_6815_(id);
        return own != null || serverLevel == null ? own : serverLevel.m_6815_(id);
    }

    @Override
    public RecipeManager m_7465_() { return Minecraft.m_91087_().m_91403_().m_105141_(); }
}
