// Stand-in for Minecraft's LivingEntity (not the real class): health, attributes, equipment and hands (whose stacks' attribute modifiers apply), hurting, dying with drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final EnumMap<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private int invulnerableTime;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private Player lastHurtByPlayer;

    @SuppressWarnings("unchecked")
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.f_41583_);
        lastEquipment.putAll(equipment);
        this.health = getMaxHealth();
    }

    /** Attributes every living entity has. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    // ---- attributes and health ----

    /** The entity's instance of an attribute: from its type's supplier, else the attribute's default. */
    @SuppressWarnings("unchecked")
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> {
            AttributeSupplier supplier = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) getType());
            AttributeInstance made = supplier == null ? null : supplier.createInstance(a);
            return made != null ? made : new AttributeInstance(a, a.getDefaultValue());
        });
    }

    public double getAttributeValue(Attribute attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    // ---- equipment and hands ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.get(slot);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    public InteractionHand m_7655_() {
        return InteractionHand.MAIN_HAND;
    }

    public int m_21212_() {
        return 0;
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
    }

    /** Tells watchers that the item in a hand broke; nothing to show here. */
    public void m_21190_(InteractionHand hand) {
    }

    // ---- hurting and dying ----

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /** The tick count at which the last attacker hit (changes with each hit). */
    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_ + 1;
    }

    @Nullable
    public Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    /** Takes the damage on the server: no hit during the 10 ticks after the last one; the attacker is remembered; at 0 health it dies. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_() == null || m_9236_().m_5776_() || m_213877_() || dead || health <= 0.0F) return false;
        if (invulnerableTime > 10) return false;
        invulnerableTime = 20;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            if (attacker instanceof Player player) lastHurtByPlayer = player;
        }
        setHealth(health - amount);
        if (health <= 0.0F) die(source);
        return true;
    }

    /** Dies from the source: the drops go through LivingDropsEvent and, unless it is canceled, into the level; then the entity is removed. */
    public void die(DamageSource source) {
        if (dead || m_213877_()) return;
        dead = true;
        health = 0.0F;
        if (m_9236_() != null && !m_9236_().m_5776_()) {
            List<ItemEntity> drops = new ArrayList<>();
            List<ItemStack> stacks = new ArrayList<>();
            dropDeathLoot(source, stacks);
            for (ItemStack stack : stacks) {
                if (stack.m_41619_()) continue;
                ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
                item.m_32060_();
                drops.add(item);
            }
            boolean recentlyHit = source.m_7639_() instanceof Player || lastHurtByPlayer != null;
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, recentlyHit))) {
                for (ItemEntity item : drops) m_9236_().m_7967_(item);
            }
        }
        remove(RemovalReason.KILLED);
    }

    /** The stacks this entity leaves when it dies (its loot); none for a plain living entity. */
    protected void dropDeathLoot(DamageSource source, List<ItemStack> drops) {
    }

    /** One tick; on the server, the stack in each slot that changed since the last tick takes its modifiers off, and the new one puts its own on. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_9236_() == null || m_9236_().m_5776_()) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.get(slot);
            ItemStack now = m_6844_(slot);
            if (ItemStack.m_41728_(last, now)) continue;
            if (!last.m_41619_()) last.getAttributeModifiers(slot).forEach((attribute, modifier) -> getAttribute(attribute).removeModifier(modifier));
            if (!now.m_41619_()) now.getAttributeModifiers(slot).forEach((attribute, modifier) -> getAttribute(attribute).addTransientModifier(modifier));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // ---- save and load ----

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Health", health);
        ListTag items = new ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            CompoundTag itemTag = new CompoundTag();
            if (!equipment.get(slot).m_41619_()) equipment.get(slot).m_41739_(itemTag);
            items.add(itemTag);
        }
        tag.m_128365_("Equipment", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        ListTag items = tag.m_128437_("Equipment", 10);
        EquipmentSlot[] slots = EquipmentSlot.values();
        for (int i = 0; i < items.size() && i < slots.length; i++) {
            CompoundTag itemTag = items.m_128728_(i);
            equipment.put(slots[i], itemTag.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(itemTag));
        }
    }
}
