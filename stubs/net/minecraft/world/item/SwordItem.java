// Stand-in for Minecraft's SwordItem (not the real class): a tiered weapon with attack damage and speed modifiers in the main hand.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * No mining speed or drop check is overridden, so unlike the game's sword this one breaks cobweb
 * at base speed and gets no drop from it.
 */
public class SwordItem extends TieredItem {
    static final UUID ATTACK_DAMAGE_ID = UUID.nameUUIDFromBytes("standin:attack_damage".getBytes());
    static final UUID ATTACK_SPEED_ID = UUID.nameUUIDFromBytes("standin:attack_speed".getBytes());

    private final float attackDamage;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.defaultModifiers = attackModifiers(this.attackDamage, attackSpeed);
    }

    static Multimap<Attribute, AttributeModifier> attackModifiers(double damage, double speed) {
        return ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_ID, "Weapon modifier", damage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(ATTACK_SPEED_ID, "Weapon modifier", speed, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }
}
