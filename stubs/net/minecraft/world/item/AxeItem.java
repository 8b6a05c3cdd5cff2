// Stand-in for Minecraft's AxeItem (not the real class): a digger for the axe-mineable blocks.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.f_144280_, properties);
    }
}
