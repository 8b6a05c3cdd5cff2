// Stand-in for Forge's SlotItemHandler (not the real class): a menu slot that reads and writes one slot of an IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.NotNull;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    /** mayPlace: the handler decides. */
    public boolean m_5857_(@NotNull ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    /** getItem. */
    public @NotNull ItemStack m_7993_() {
        return itemHandler.getStackInSlot(index);
    }

    /** set. */
    public void m_5852_(@NotNull ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    /** setChanged: the handler reports its own changes. */
    public void m_6654_() {
    }

    /** getMaxStackSize. */
    public int m_6641_() {
        return itemHandler.getSlotLimit(index);
    }

    /** getMaxStackSize for a stack. */
    public int m_5866_(@NotNull ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** mayPickup. */
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    /** remove. */
    public @NotNull ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}
