// Stand-in for Minecraft's ContextAwarePredicate (not the real class): the player conditions of a criterion; ANY accepts everyone.
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();
}
