// Stand-in for Minecraft's DiggerItem (not the real class): a tiered tool that mines the blocks of one tag at the tier's speed.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    protected final float f_40980_;
    private final float attackDamage;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.f_40980_ = tier.m_6624_();
        this.attackDamage = attackDamage + tier.m_6631_();
        this.defaultModifiers = SwordItem.attackModifiers(this.attackDamage, attackSpeed);
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state.m_204336_(blocks) ? f_40980_ : 1.0F;
    }

    @Override
    public boolean m_8096_(BlockState state) {
        // Only the block tag is checked here, while the game's digger also needs a high enough
        // tier, so here a wooden pickaxe counts as right for diamond ore.
        return state.m_204336_(blocks);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }
}
