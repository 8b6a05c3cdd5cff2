// Stand-in for Minecraft's ArmorMaterials (not the real class): the vanilla armour materials with their game values.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    // defense per type in the order helmet, chestplate, leggings, boots
    LEATHER("leather", 5, new int[]{1, 3, 2, 1}, 0.0F, 0.0F),
    CHAIN("chainmail", 15, new int[]{2, 5, 4, 1}, 0.0F, 0.0F),
    IRON("iron", 15, new int[]{2, 6, 5, 2}, 0.0F, 0.0F),
    GOLD("gold", 7, new int[]{2, 5, 3, 1}, 0.0F, 0.0F),
    DIAMOND("diamond", 33, new int[]{3, 8, 6, 3}, 2.0F, 0.0F),
    NETHERITE("netherite", 37, new int[]{3, 8, 6, 3}, 3.0F, 0.1F);

    /** Base durability per type (helmet, chestplate, leggings, boots), times the material's multiplier. */
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;
    private final float toughness;
    private final float knockbackResistance;

    ArmorMaterials(String name, int durabilityMultiplier, int[] defense, float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    @Override public int m_266425_(ArmorItem.Type type) { return BASE_DURABILITY[type.ordinal()] * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type type) { return defense[type.ordinal()]; }
    @Override public String m_6082_() { return name; }
    @Override public float m_6651_() { return toughness; }
    @Override public float m_6649_() { return knockbackResistance; }
}
