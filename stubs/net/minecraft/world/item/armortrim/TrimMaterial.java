// Stand-in for Minecraft's TrimMaterial (not the real class): an armour trim material with the model index its item property reads.
package net.minecraft.world.item.armortrim;

public record TrimMaterial(String f_265904_, float f_265933_) {
}
