// Stand-in for Minecraft's ItemStack (not the real class): an item, a count and an optional tag, saved to NBT as the game keeps it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null && this.item.m_41465_()) m_41721_(m_41773_());
    }

    /** Reads a stack saved by m_41739_: id, Count and tag. An unknown id gives the empty stack. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", 10)) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { m_41764_(count + amount); }

    public void m_41774_(int amount) { m_41769_(-amount); }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(taken);
        m_41774_(taken);
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_41753_() { return m_41741_() > 1 && !m_41763_(); }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    @Nullable public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * This only stores the tag, while the game's setTag also rewrites Damage for items that wear
     * out, so there a tag without Damage gains Damage 0.
     */
    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    /** The Enchantments list of the tag (empty when none). */
    public ListTag m_41785_() {
        return tag != null ? tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    /** Whether the stack carries enchantments. */
    public boolean m_41792_() {
        return tag != null && tag.m_128425_("Enchantments", 9) && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    public boolean m_41763_() {
        return !m_41619_() && item.m_41465_() && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public int m_41776_() { return m_41720_().m_41462_(); }

    /** Wears the stack by amount (not for creative players); a worn-out stack breaks: onBroken runs and it shrinks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_()) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        // The full amount is always added, and clients wear stacks too, while the game skips
        // clients and lets Unbreaking cancel some points.
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public boolean m_41735_(BlockState state) {
        return m_41720_().m_8096_(state);
    }

    public UseAnim m_41780_() { return m_41720_().m_6164_(this); }

    /**
     * A custom name in the display tag is ignored, while the game's hover name shows it in place
     * of the item's name.
     */
    public Component m_41786_() { return m_41720_().m_7626_(this); }

    /** The tooltip as the client shows it: the name, the item's m_7373_ lines (with the player's level), each slot's attribute modifiers (name: amount), then ItemTooltipEvent. */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Each modifier gives one bare "name: amount" line, while the game's tooltip groups
            // modifiers under a heading per slot and formats the amounts.
            getAttributeModifiers(slot).forEach((attribute, modifier) -> lines.add(Component.m_237115_(attribute.getDescriptionId()).m_130946_(": " + (float) modifier.getAmount())));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** Forge's attribute modifiers of the stack in a slot: the item's m_7167_, then ItemAttributeModifierEvent. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // An AttributeModifiers list in the tag is ignored, while the game uses it in place of the
        // item's own modifiers.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().m_7167_(slot));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public boolean m_41790_() { return m_41720_().m_5812_(this); }

    /** Crafting hook; nothing to record in the stand-in. */
    public void m_41678_(Level level, Player player, int amount) {
    }

    public void m_41666_(Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected);
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_());
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
