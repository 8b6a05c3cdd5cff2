/*
 * Builds a star-rated armor piece whose attribute modifiers are computed once in the constructor
 * from the material, the armor type and the star count. The resulting immutable map is handed out
 * only for this piece's own equipment slot. Each inventory tick, when m_5776_ reports false, the
 * stack's "GlowColor" string tag is kept in step with the star count. The display name reuses a
 * vanilla translation key, followed by one symbol per star, colored by
 * UpgradableSwordItem.getStarColor.
 */
package me.frank.innovation_economy.common.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UpgradableArmorItem extends ArmorItem {
    /**
     * Star rating fixed at construction; it drives every stat bonus, the glow tag and the name
     * suffix.
     */
    private final int stars;
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    /**
     * Four fixed UUIDs per attribute, indexed by the armor type's ordinal, so each slot's modifier
     * keeps the same identity every time it is built; an ordinal of 4 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final UUID[] ARMOR_UUIDS = new UUID[] {
            UUID.fromString("D1234567-E89B-42D3-A456-556666666621"),
            UUID.fromString("D1234567-E89B-42D3-A456-556666666622"),
            UUID.fromString("D1234567-E89B-42D3-A456-556666666623"),
            UUID.fromString("D1234567-E89B-42D3-A456-556666666624")
    };
    private static final UUID[] TOUGHNESS_UUIDS = new UUID[] {
            UUID.fromString("DA234567-E89B-42D3-A456-556666666631"),
            UUID.fromString("DA234567-E89B-42D3-A456-556666666632"),
            UUID.fromString("DA234567-E89B-42D3-A456-556666666633"),
            UUID.fromString("DA234567-E89B-42D3-A456-556666666634")
    };
    private static final UUID[] KNOCKBACK_UUIDS = new UUID[] {
            UUID.fromString("DB234567-E89B-42D3-A456-556666666641"),
            UUID.fromString("DB234567-E89B-42D3-A456-556666666642"),
            UUID.fromString("DB234567-E89B-42D3-A456-556666666643"),
            UUID.fromString("DB234567-E89B-42D3-A456-556666666644")
    };
    private static final UUID[] ARMOR_HEALTH_UUIDS = new UUID[] {
            UUID.fromString("CA123456-E89B-42D3-A456-556666666611"),
            UUID.fromString("CA123456-E89B-42D3-A456-556666666612"),
            UUID.fromString("CA123456-E89B-42D3-A456-556666666613"),
            UUID.fromString("CA123456-E89B-42D3-A456-556666666614")
    };

    public UpgradableArmorItem(ArmorMaterial material, ArmorItem.Type type, int stars, Properties properties) {
        super(material, type, properties);
        this.stars = stars;

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

        int slotIndex = type.ordinal();

        // Armor Points Modifier
        int baseArmor = material.m_7366_(type);
        // Five-star netherite gets a flat +5; every other case gets stars - 1, so 1 star adds 0
        // and 3 stars add 2 on top of the material's value.
        int bonusArmor = (stars == 5 && material.m_6082_().equals("netherite")) ? 5 : stars - 1;
        builder.put(Attributes.f_22284_, new AttributeModifier(ARMOR_UUIDS[slotIndex], "Armor modifier", baseArmor + bonusArmor, AttributeModifier.Operation.ADDITION));

        // Armor Toughness Modifier
        double baseToughness = material.m_6651_();
        // Bonus starts at 3 stars and grows by 4 per star: 3 stars give 4.0, 4 give 8.0, 5 give
        // 12.0, while 1 or 2 stars give 0.
        double bonusToughness = (stars >= 3) ? (stars - 2) * 4.0 : 0.0;
        // The entry is left out entirely when both parts are zero, so low-star pieces of a
        // zero-toughness material carry no toughness modifier.
        if (baseToughness > 0 || bonusToughness > 0) {
            builder.put(Attributes.f_22285_, new AttributeModifier(TOUGHNESS_UUIDS[slotIndex], "Armor toughness", baseToughness + bonusToughness, AttributeModifier.Operation.ADDITION));
        }

        // Knockback Resistance Modifier
        double baseKnockback = material.m_6649_();
        // Only netherite gains extra knockback resistance, 0.2 per star from 3 stars upward: 3
        // stars add 0.2 and 5 stars add about 0.6.
        double bonusKnockback = (stars >= 3 && material.m_6082_().equals("netherite")) ? (stars - 2) * 0.2 : 0.0;
        if (baseKnockback > 0 || bonusKnockback > 0) {
            builder.put(Attributes.f_22278_, new AttributeModifier(KNOCKBACK_UUIDS[slotIndex], "Armor knockback resistance", baseKnockback + bonusKnockback, AttributeModifier.Operation.ADDITION));
        }

        // 5-Star Health Bonus
        if (stars == 5 && material.m_6082_().equals("netherite")) {
            // Flat +2.0 for five-star netherite only, added on top of the armor, toughness and
            // knockback entries above.
            builder.put(Attributes.f_22276_, new AttributeModifier(ARMOR_HEALTH_UUIDS[slotIndex], "Armor health bonus", 2.0, AttributeModifier.Operation.ADDITION));
        }

        // Immutable, so the same instance can be returned from every m_7167_ call without being
        // rebuilt.
        this.customModifiers = builder.build();
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!level.m_5776_()) {
            CompoundTag tag = stack.m_41784_();
            String expectedColor = getGlowColorByStars(stars);
            // Writes only when the tag is absent or holds another value, so a stack that already
            // matches is left untouched each tick.
            if (!tag.m_128441_("GlowColor") || !tag.m_128461_("GlowColor").equals(expectedColor)) {
                tag.m_128359_("GlowColor", expectedColor);
            }
        }
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    /**
     * Here 1 star and any value outside 2 to 5 map to "yellow"; the tag is never removed for
     * armor.
     */
    private String getGlowColorByStars(int stars) {
        return switch (stars) {
            case 2 -> "blue";
            case 3 -> "light_purple";
            case 4 -> "gold";
            case 5 -> "red";
            default -> "yellow";
        };
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Modifiers apply only for the slot returned by f_265916_.m_266308_(); every other slot
        // gets an empty map.
        if (slot == this.f_265916_.m_266308_()) {
            return customModifiers;
        }
        return ImmutableMultimap.of();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        String matName = this.m_40401_().m_6082_().toLowerCase();
        String typeName = this.m_266204_().m_266355_().toLowerCase();
        // Key is assembled from the lowercased material and type names, e.g. "iron" and "helmet"
        // give "item.minecraft.iron_helmet".
        String vanillaKey = "item.minecraft." + matName + "_" + typeName;
        ChatFormatting color = UpgradableSwordItem.getStarColor(stars);
        // A space followed by one symbol per star; 0 stars leave just the space and a negative
        // count throws IllegalArgumentException.
        String starSuffix = " " + "\u269D".repeat(stars);
        return Component.m_237115_(vanillaKey).m_130940_(color).m_7220_(Component.m_237113_(starSuffix).m_130940_(color));
    }
}
