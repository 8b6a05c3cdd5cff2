/*
 * Builds a star-rated digging tool whose kind is chosen by a toolType string that selects its
 * mineable block tag, its translation key and, for "hoe", a tilling path. The constructor copies
 * the parent's main-hand modifiers and adds a tier-scaled break-speed modifier when that attribute
 * is registered. The same speed replaces the parent's speed in m_8102_ on effective blocks. Ticks
 * keep a "GlowColor" tag in step with the stars. The right-click override converts four specific
 * blocks on hoes and defers every other case to the parent.
 */
package me.frank.innovation_economy.common.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class UpgradableToolItem extends DiggerItem {
    private static final UUID BREAK_SPEED_MODIFIER_UUID = UUID.fromString("d873bc60-3e28-491c-b2b1-1cb1145bcf99");
    private final int stars;
    /**
     * Compared lowercased or case-insensitively everywhere it is read, so "Hoe" and "hoe" behave
     * alike.
     */
    private final String toolType;
    private final float destroySpeed;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public UpgradableToolItem(Tier tier, int stars, Properties properties, String toolType) {
        // Every tool type gets the same fixed 1.0 damage and -2.8 speed; only the block tag varies
        // with toolType.
        super(1.0F, -2.8F, tier, getBlockTagForTool(toolType), properties);
        this.stars = stars;
        this.toolType = toolType;

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Calls the parent's version explicitly, because this class's override would return
        // defaultModifiers, which is still null here.
        builder.putAll(super.m_7167_(EquipmentSlot.MAINHAND));

        // Custom break speed modifier
        float baseSpeed = tier.m_6624_();
        float speedPerStar = 2.0F;

        // Step is 2.0 for iron and any unlisted tier, 2.5 for diamond and 3.0 for netherite;
        // netherite with 5 stars adds 12.0 to the tier speed.
        if (tier == Tiers.DIAMOND) {
            speedPerStar = 2.5F;
        } else if (tier == Tiers.NETHERITE) {
            speedPerStar = 3.0F;
        }

        float bonusSpeed = (stars - 1) * speedPerStar;
        float totalSpeed = baseSpeed + bonusSpeed;
        this.destroySpeed = totalSpeed;
        Attribute blockSpeedAttribute = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("forge", "block_destroy_speed"));
        // If forge:block_destroy_speed is not registered the modifier is skipped, while
        // destroySpeed still applies through m_8102_.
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

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // The star speed replaces the tier speed on the blocks this tool mines.
        float speed = super.m_8102_(stack, state);
        // A parent result of exactly 1.0 passes through, so blocks outside the tool's tag keep
        // that speed.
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

            // One star means no glow, so any existing tag is removed instead of written.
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

    private static TagKey<Block> getBlockTagForTool(String toolType) {
        // Lowercasing makes "Shovel" and "shovel" equal; a null toolType throws
        // NullPointerException here during construction.
        return switch (toolType.toLowerCase()) {
            case "pickaxe" -> BlockTags.f_144282_;
            case "axe" -> BlockTags.f_144280_;
            case "shovel" -> BlockTags.f_144283_;
            case "hoe" -> BlockTags.f_144281_;
            // Unrecognized names share the pickaxe tag, so a misspelled type still builds but
            // mines like a pickaxe.
            default -> BlockTags.f_144282_; // 默认返回 pickaxe 的方块标签
        };
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        String matName = m_43314_() == Tiers.IRON ? "iron" : m_43314_() == Tiers.DIAMOND ? "diamond" : "netherite";
        // For a diamond tier with toolType "Shovel" the key is "item.minecraft.diamond_shovel";
        // tiers other than iron and diamond fall through to "netherite".
        String vanillaKey = "item.minecraft." + matName + "_" + toolType.toLowerCase();
        ChatFormatting color = UpgradableSwordItem.getStarColor(stars);
        String starSuffix = " " + "\u269D".repeat(stars);
        return Component.m_237115_(vanillaKey).m_130940_(color).m_7220_(Component.m_237113_(starSuffix).m_130940_(color));
    }

    public int getStar() {
        return stars;
    }

    public String getToolType() {
        return toolType;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Non-hoe tools keep the parent's right-click behavior unchanged.
        if (!"hoe".equalsIgnoreCase(toolType)) {
            return super.m_6225_(context);
        }

        Level level = context.m_43725_();
        BlockPos blockpos = context.m_8083_();
        Player player = context.m_43723_();
        // Clicks on the DOWN face, or on a block with anything but air above it, fall through to
        // super.
        if (context.m_43719_() != Direction.DOWN && level.m_8055_(blockpos.m_121945_(Direction.UP)).m_60795_()) {
            BlockState blockstate = level.m_8055_(blockpos);
            Block block = blockstate.m_60734_();
            // Only these four blocks are converted; any other block under an air-topped face is
            // handled by super.
            if (block == Blocks.f_50440_ || block == Blocks.f_50493_ ||
                    block == Blocks.f_152481_ || block == Blocks.f_50546_) {
                // The sound plays on both sides, before the f_46443_ check.
                level.m_5594_(player, blockpos, SoundEvents.f_11955_,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
                // Block change, game event and durability cost run only when f_46443_ is false;
                // the other side only plays the sound and returns.
                if (!level.f_46443_) {
                    level.m_7731_(blockpos, Blocks.f_50093_.m_49966_(), 11);
                    level.m_142346_(player, GameEvent.f_157792_, blockpos);
                    // Without a player in the context the block still changes, but the stack takes
                    // no damage.
                    if (player != null) {
                        // Costs 1 durability; the callback receives the player and passes the
                        // context's hand to p.m_21190_.
                        context.m_43722_().m_41622_(1, player, (p) -> {
                            p.m_21190_(context.m_43724_());
                        });
                    }
                }
                // The result is built from f_46443_, so the two sides differ only by that flag.
                return InteractionResult.m_19078_(level.f_46443_);
            } else {
                return super.m_6225_(context);
            }
        } else {
            return super.m_6225_(context);
        }
    }
}
