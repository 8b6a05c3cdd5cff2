/*
 * Builds a star-rated axe whose attack damage grows per star by a tier-specific step and whose
 * mining speed grows by a flat step per star. The constructor copies the parent's main-hand
 * modifiers, then adds a block-break-speed modifier when that attribute is registered. The same
 * speed is also enforced directly through m_8102_, so the speed bonus does not depend on the
 * attribute. Ticks keep a "GlowColor" tag matching the star count, and the name reuses the vanilla
 * axe key with a colored star suffix.
 */
package me.frank.innovation_economy.common.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class UpgradableAxeItem extends AxeItem {
    /**
     * Fixed identity for the break-speed modifier, the same for every axe instance.
     */
    private static final UUID BREAK_SPEED_MODIFIER_UUID = UUID.fromString("7a402360-1e58-472c-8cb4-2db2145bcf60");
    private final int stars;
    private final float destroySpeed;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public UpgradableAxeItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, int stars, Properties properties) {
        // The damage handed to AxeItem comes from calculateAxeDamageModifier(tier, stars).
        super(tier, calculateAxeDamageModifier(tier, stars), attackSpeedModifier, properties);
        this.stars = stars;

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Calls the parent's version explicitly, because this class's own m_7167_ would return
        // defaultModifiers, which is still null at this point.
        builder.putAll(super.m_7167_(EquipmentSlot.MAINHAND));

        // Custom break speed modifier
        float baseSpeed = tier.m_6624_();
        // Axes gain a flat 2.0 per star regardless of tier: with a tier speed of 8.0 and 3 stars
        // the total is 12.0.
        float bonusSpeed = (stars - 1) * 2.0F;
        float totalSpeed = baseSpeed + bonusSpeed;
        this.destroySpeed = totalSpeed;
        Attribute blockSpeedAttribute = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("forge", "block_destroy_speed"));
        // When forge:block_destroy_speed is not registered the modifier is skipped, but
        // destroySpeed still takes effect through m_8102_.
        if (blockSpeedAttribute != null) {
            builder.put(blockSpeedAttribute, new AttributeModifier(
                    BREAK_SPEED_MODIFIER_UUID,
                    "Tool modifier",
                    totalSpeed,
                    AttributeModifier.Operation.ADDITION
            ));
        }

        this.defaultModifiers = builder.build();
    }

    /**
     * Tier-specific base and per-star step, with 5.0 and 2.0 for any tier not listed; netherite
     * with 3 stars gives 5.0 + 2 × 3.0 = 11.0, iron with 1 star gives 6.0.
     */
    private static float calculateAxeDamageModifier(Tier tier, int stars) {
        float baseAxeModifier = 5.0F;
        float damagePerStar = 2.0F;

        if (tier == Tiers.IRON) {
            baseAxeModifier = 6.0F;
            damagePerStar = 2.0F;
        } else if (tier == Tiers.DIAMOND) {
            baseAxeModifier = 5.0F;
            damagePerStar = 2.5F;
        } else if (tier == Tiers.NETHERITE) {
            baseAxeModifier = 5.0F;
            damagePerStar = 3.0F;
        }

        return baseAxeModifier + (stars - 1) * damagePerStar;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // The star speed replaces the tier speed on the blocks this tool mines.
        float speed = super.m_8102_(stack, state);
        // A parent result of exactly 1.0 passes through, so blocks outside the axe's set keep that
        // speed.
        return speed == 1.0F ? speed : this.destroySpeed;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the main hand gets the prebuilt map; all other slots defer to the parent.
        if (slot == EquipmentSlot.MAINHAND) {
            return this.defaultModifiers;
        }
        return super.m_7167_(slot);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!level.m_5776_()) {
            CompoundTag tag = stack.m_41784_();
            String expectedColor = getGlowColorByStars(stars);

            // A one-star axe has no glow: the null color removes any existing tag instead of
            // writing one.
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

    /**
     * Values 2 to 5 get their color names; anything else, including 0 or 6, gets "white".
     */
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
        // 获取材质类型
        String matName;
        // Any tier other than iron or diamond falls through to "netherite", so its key names the
        // netherite axe.
        if (this.m_43314_() == Tiers.IRON) {
            matName = "iron";
        } else if (this.m_43314_() == Tiers.DIAMOND) {
            matName = "diamond";
        } else {
            matName = "netherite";
        }

        // 获取原版物品名称
        String vanillaKey = "item.minecraft." + matName + "_axe";

        // 根据星级添加符号
        ChatFormatting color = UpgradableSwordItem.getStarColor(stars);
        String starSuffix = " " + "\u269D".repeat(stars);

        // 返回组合的 Component
        return Component.m_237115_(vanillaKey).m_130940_(color).m_7220_(Component.m_237113_(starSuffix).m_130940_(color));
    }

    public int getStar() {
        return stars;
    }
}
