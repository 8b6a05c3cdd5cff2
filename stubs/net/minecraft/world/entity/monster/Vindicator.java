// Stand-in for Minecraft's Vindicator (not the real class): an illager monster whose loot is one emerald.
package net.minecraft.world.entity.monster;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Vindicator extends Monster {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }

    @Override
    protected void dropDeathLoot(DamageSource source, List<ItemStack> drops) {
        super.dropDeathLoot(source, drops);
        drops.add(new ItemStack(Items.f_42616_));
    }
}
