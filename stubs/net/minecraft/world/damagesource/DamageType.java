// Stand-in for Minecraft's DamageType (not the real class): a kind of damage, with its death-message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
