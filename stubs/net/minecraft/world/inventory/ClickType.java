// Stand-in for Minecraft's ClickType (not the real class): the kinds of click a menu handles.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW
}
