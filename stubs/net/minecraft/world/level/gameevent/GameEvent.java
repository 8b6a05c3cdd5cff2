// Stand-in for Minecraft's GameEvent (not the real class): a named happening in the world; nothing listens here.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157792_ = new GameEvent("block_change");

    public GameEvent(String name) {
    }
}
