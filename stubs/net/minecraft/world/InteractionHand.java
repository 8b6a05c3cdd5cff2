// Stand-in for Minecraft's InteractionHand (not the real class): the hand a player uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
