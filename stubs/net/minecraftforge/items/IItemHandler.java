// Stand-in for Forge's IItemHandler (not the real interface): a numbered set of item slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface IItemHandler {
    int getSlots();

    @NotNull
    ItemStack getStackInSlot(int slot);

    /** Puts what fits of the stack into the slot; returns the rest. With simulate nothing changes. */
    @NotNull
    ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate);

    /** Takes up to amount from the slot and returns it. With simulate nothing changes. */
    @NotNull
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, @NotNull ItemStack stack);
}
