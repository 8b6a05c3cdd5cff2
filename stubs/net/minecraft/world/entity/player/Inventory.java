// Stand-in for Minecraft's Inventory (not the real class): a player's 36 main, 4 armour and 1 offhand slots, the selected hotbar slot, adding stacks.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    // ---- container: 0..35 main, 36..39 armour (feet..head), 40 offhand ----

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public ItemStack m_8020_(int index) {
        for (NonNullList<ItemStack> list : compartments) {
            if (index < list.size()) return list.get(index);
            index -= list.size();
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (index < list.size()) {
                list.set(index, stack);
                return;
            }
            index -= list.size();
        }
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        ItemStack stack = m_8020_(index);
        return stack.m_41619_() || count <= 0 ? ItemStack.f_41583_ : stack.m_41620_(count);
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack stack = m_8020_(index);
        m_6836_(index, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public void m_6211_() {
        for (List<ItemStack> list : compartments) list.clear();
    }

    // ---- adding ----

    /** The first main slot holding the same item and tag with room left (the selected slot, then the offhand, first), or -1. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getSelected(), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(f_35976_.get(0), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.m_41619_() && ItemStack.m_150942_(existing, stack) && existing.m_41753_()
                && existing.m_41613_() < existing.m_41741_() && existing.m_41613_() < m_6893_();
    }

    /** The first empty main slot, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** Adds the stack into matching stacks, then empty slots; what does not fit stays in the stack. False when not all of it fit (in creative the rest is dropped and it answers true). */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (!stack.m_41753_()) {
            int free = getFreeSlot();
            if (free >= 0) {
                f_35974_.set(free, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        } else {
            int before;
            do {
                before = stack.m_41613_();
                stack.m_41764_(addResource(stack));
            } while (!stack.m_41619_() && stack.m_41613_() < before);
            if (stack.m_41619_()) return true;
        }
        if (f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return false;
    }

    /** Puts as much of the stack as one slot takes; gives back the count left. */
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        if (slot == -1) return stack.m_41613_();
        ItemStack existing = m_8020_(slot);
        int count = stack.m_41613_();
        int room = Math.min(stack.m_41741_(), m_6893_()) - existing.m_41613_();
        int moved = Math.min(count, room);
        if (moved <= 0) return count;
        if (existing.m_41619_()) {
            existing = stack.m_41777_();
            existing.m_41764_(moved);
            m_6836_(slot, existing);
        } else {
            existing.m_41769_(moved);
        }
        return count - moved;
    }

    /** Runs every stack's inventory tick (Item.m_6883_), as each game tick does for a player. */
    public void tick() {
        int index = 0;
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++, index++) {
                ItemStack stack = list.get(i);
                if (!stack.m_41619_()) stack.m_41666_(f_35978_.m_9236_(), f_35978_, i, list == f_35974_ && i == f_35977_);
            }
        }
    }

    /** Copies every slot and the selected slot from another inventory. */
    public void replaceWith(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i));
        this.f_35977_ = other.f_35977_;
    }

    // ---- save and load: each non-empty stack with its Slot (0..35 main, 100..103 armour, 150 offhand) ----

    public ListTag save(ListTag list) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128344_("Slot", (byte) (i < 36 ? i : i < 40 ? i - 36 + 100 : 150));
            stack.m_41739_(tag);
            list.add(tag);
        }
        return list;
    }

    public void load(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            int index = slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 100 + 36 : slot == 150 ? 40 : -1;
            if (index >= 0) m_6836_(index, ItemStack.m_41712_(tag));
        }
    }
}
