// Stand-in for Minecraft's ItemEntity (not the real class): a stack lying in the world with its age, pick-up delay and thrower.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    /** Ticks after which an item entity disappears. */
    public static final int LIFETIME = 6000;

    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public void m_32060_() {
        this.pickupDelay = 10;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setThrower(@Nullable UUID thrower) {
        this.thrower = thrower;
    }

    /** One tick: the item's onEntityItemUpdate runs (true skips the rest); then the pick-up delay counts down and the age up, and an empty or expired item is removed. */
    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            discard();
            return;
        }
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (age != -32768) age++;
        if (!m_9236_().m_5776_() && age >= LIFETIME) discard();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        pickupDelay = tag.m_128448_("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        if (item.m_41619_()) discard();
    }
}
