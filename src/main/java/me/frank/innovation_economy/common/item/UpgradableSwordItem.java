/*
 * Builds a star-rated sword whose attack damage is derived from tier and star count before
 * reaching SwordItem. Ticks keep a "GlowColor" tag in step with the stars, removing it for one
 * star. The display name reuses the vanilla sword key with a colored star suffix. Its static
 * getStarColor supplies the name colors for the armor, axe and tool items too.
 */
package me.frank.innovation_economy.common.item;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public class UpgradableSwordItem extends SwordItem {
    private final int stars;

    public UpgradableSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, int stars, Properties properties) {
        // Damage comes from calculateDamageModifier(tier, stars).
        super(tier, calculateDamageModifier(tier, stars), attackSpeedModifier, properties);
        this.stars = stars;
    }

    /**
     * Base 3.0 plus a per-star step (2.0 default, 2.5 diamond, 3.0 netherite), truncated to int:
     * diamond with 2 stars gives 5.5, passed as 5; netherite with 3 stars gives 9.
     */
    private static int calculateDamageModifier(Tier tier, int stars) {
        double baseModifier = 3.0;
        double damagePerStar = 2.0;

        if (tier == Tiers.IRON) {
            damagePerStar = 2.0;
        } else if (tier == Tiers.DIAMOND) {
            damagePerStar = 2.5;
        } else if (tier == Tiers.NETHERITE) {
            damagePerStar = 3.0;
        }

        double finalModifier = baseModifier + (stars - 1) * damagePerStar;
        return (int) finalModifier;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!level.m_5776_()) {
            CompoundTag tag = stack.m_41784_();
            String expectedColor = getGlowColorByStars(stars);

            // One star means no glow, so any existing tag is removed rather than overwritten.
            if (expectedColor == null) {
                if (tag.m_128441_("GlowColor")) {
                    tag.m_128473_("GlowColor");
                }
            } else {
                if (!tag.m_128441_("GlowColor") || !tag.m_128461_("GlowColor").equals(expectedColor)) {
                    tag.m_128359_("GlowColor", expectedColor);
                }
            }
        }
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    private String getGlowColorByStars(int stars) {
        return switch (stars) {
            case 1 -> null;
            case 2 -> "blue";
            case 3 -> "dark_purple";
            case 4 -> "gold";
            case 5 -> "red";
            default -> "white";
        };
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        String matName;
        // Tiers other than iron and diamond all resolve to "netherite".
        if (this.m_43314_() == Tiers.IRON) {
            matName = "iron";
        } else if (this.m_43314_() == Tiers.DIAMOND) {
            matName = "diamond";
        } else {
            matName = "netherite";
        }

        String vanillaKey = "item.minecraft." + matName + "_sword";
        ChatFormatting color = getStarColor(stars);
        String starSuffix = " " + "\u269D".repeat(stars);
        return Component.m_237115_(vanillaKey).m_130940_(color).m_7220_(Component.m_237113_(starSuffix).m_130940_(color));
    }

    /**
     * Values 2 to 5 get fixed colors; 1 and any other value get WHITE.
     */
    public static ChatFormatting getStarColor(int stars) {
        return switch (stars) {
            case 2 -> ChatFormatting.BLUE;
            case 3 -> ChatFormatting.DARK_PURPLE;
            case 4 -> ChatFormatting.GOLD;
            case 5 -> ChatFormatting.RED;
            default -> ChatFormatting.WHITE;
        };
    }

    public int getStar() {
        return stars;
    }
}
