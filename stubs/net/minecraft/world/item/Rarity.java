// Stand-in for Minecraft's Rarity (not the real class): how rare an item is.
package net.minecraft.world.item;

public enum Rarity {
    UNCOMMON, RARE, EPIC
}
