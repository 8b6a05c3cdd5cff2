// Stand-in for Minecraft's ArmorMaterial (not the real class): an armour material's durability, defense, toughness, knockback resistance and name.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_266425_(ArmorItem.Type type);

    int m_7366_(ArmorItem.Type type);

    String m_6082_();

    float m_6651_();

    float m_6649_();
}
