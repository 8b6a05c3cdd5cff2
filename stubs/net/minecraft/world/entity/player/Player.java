// Stand-in for Minecraft's Player (not the real class): name, inventory, abilities, open menu, dropping items, and the lines the player was told.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Component> toldLines = new ArrayList<>();
    /** The player's own inventory menu, open whenever no other menu is. */
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(null, 0) {
        @Override
        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    };
    public AbstractContainerMenu f_36096_ = f_36095_;
    private int containerCounter;

    public Player(Level level, String name, UUID uuid) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(uuid);
    }

    // ---- identity ----

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public String m_6302_() {
        return name;
    }

    // ---- inventory, abilities, game mode ----

    public Inventory m_150109_() {
        return inventory;
    }

    /** Uses another Inventory object (a client player sharing the server player's inventory stands for the inventory sync). */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.getIndex(), stack);
        }
    }

    /** Throws a stack out from the eyes into the level as an item entity (pick-up delay 40); null for an empty stack. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        if (includeThrowerName) item.setThrower(m_20148_());
        m_9236_().m_7967_(item);
        return item;
    }

    // ---- menus ----

    /** The next window id (1..100, round). */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Opens the provider's menu as the player's open menu (closing the one open before); gives its window id, or none when no menu was made. */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != f_36095_) m_6915_();
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, inventory, this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(id);
    }

    /** Closes the open menu: it runs its m_6877_ and the player's inventory menu is open again. */
    public void m_6915_() {
        if (f_36096_ != f_36095_) f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    // ---- what the player is told ----

    @Override
    public void m_213846_(Component message) {
        toldLines.add(message);
    }

    public void m_5661_(Component message, boolean actionBar) {
        toldLines.add(message);
    }

    /** Every line the player was told (system messages, chat and action bar), oldest first; the host may clear it. */
    public List<Component> getToldLines() {
        return toldLines;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // ---- ticks, damage, save ----

    /** One tick: the inventory's stacks tick, and on the server an open menu that is no longer valid closes. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        inventory.tick();
        if (!m_9236_().m_5776_() && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.invulnerable) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.load(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
    }
}
