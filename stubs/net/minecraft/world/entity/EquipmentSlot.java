// Stand-in for Minecraft's EquipmentSlot (not the real enum): the hand and armour slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, 5, "offhand"),
    FEET(Type.ARMOR, 0, 1, "feet"),
    LEGS(Type.ARMOR, 1, 2, "legs"),
    CHEST(Type.ARMOR, 2, 3, "chest"),
    HEAD(Type.ARMOR, 3, 4, "head");

    private final int index;

    EquipmentSlot(Type type, int index, int filterFlag, String name) {
        this.index = index;
    }

    /** Index within its type: 0..1 for hands, 0..3 (feet..head) for armour. */
    public int getIndex() {
        return index;
    }

    public enum Type {
        HAND, ARMOR
    }
}
