// Stand-in for Minecraft's Slot (not the real class): one menu slot over a container index, with the place, take and limit rules menus consult.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and writes one container index, with default rules that let any stack in and out; the take
 * and insert helpers clamp counts by the slot's and stack's limits and mark the container changed.
 */
public class Slot {
    private final int slot;
    public final Container f_40218_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** Called after a quick move with the stack before and after; the difference counts as taken. */
    public void m_40234_(ItemStack oldStack, ItemStack newStack) {
        int taken = newStack.m_41613_() - oldStack.m_41613_();
        if (taken > 0) m_7169_(newStack, taken);
    }

    protected void m_7169_(ItemStack stack, int amount) {
    }

    protected void m_6405_(int amount) {
    }

    protected void m_5845_(ItemStack stack) {
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int m_150661_() {
        return slot;
    }

    /** Takes up to min(count, decrement) if the player may. */
    public Optional<ItemStack> m_150641_(int count, int decrement, Player player) {
        if (!m_8010_(player)) return Optional.empty();
        if (!m_150651_(player) && decrement < m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = m_6201_(Math.min(count, decrement));
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_269060_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    public ItemStack m_150647_(int count, int decrement, Player player) {
        Optional<ItemStack> taken = m_150641_(count, decrement, player);
        taken.ifPresent(stack -> m_142406_(player, stack));
        return taken.orElse(ItemStack.f_41583_);
    }

    /** Puts up to increment of the stack in, within the slot's limit; returns what is left. */
    public ItemStack m_150656_(ItemStack stack, int increment) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack current = m_7993_();
        int moved = Math.min(Math.min(increment, stack.m_41613_()), m_5866_(stack) - current.m_41613_());
        if (moved <= 0) return stack;
        if (current.m_41619_()) {
            m_269060_(stack.m_41620_(moved));
        } else if (ItemStack.m_150942_(current, stack)) {
            stack.m_41774_(moved);
            current.m_41769_(moved);
            m_269060_(current);
        }
        return stack;
    }

    public boolean m_150651_(Player player) {
        return m_8010_(player) && m_5857_(m_7993_());
    }
}
