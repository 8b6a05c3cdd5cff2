// Stand-in for Minecraft's UseAnim (not the real class): the pose an item's use shows.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, BLOCK, BOW, SPEAR, CROSSBOW, SPYGLASS
}
