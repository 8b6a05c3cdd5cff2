/*
 * A result slot that refuses every insertion and counts how many items leave it. When the
 * completion hook m_5845_ runs, it passes that count to the stack's m_41678_ with the player and
 * level. On the server, and only while the player's open menu is a RunicHearthMenu, it then asks
 * the hearth block entity at that menu's position to hand its experience to the player, and resets
 * the count.
 */
package me.frank.innovation_economy.common.inventory;

import me.frank.innovation_economy.common.block.entity.RunicHearthBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class RunicForgeResultSlot extends SlotItemHandler {
    private final Player player;
    /**
     * Running total of removed items since the last m_5845_ call; m_6201_ and m_7169_ add to it
     * and m_5845_ sets it back to zero.
     */
    private int removeCount;

    public RunicForgeResultSlot(Player player, IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
        this.player = player;
    }
    
    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        return false; // Cannot place items in result slot
    }
    
    @Override
    public @NotNull ItemStack m_6201_(int amount) {
        if (m_6657_()) {
            // Clamped to the current count, so asking for 64 from a stack of 10 adds 10; it is
            // read before super removes anything, while the count is still whole.
            removeCount += Math.min(amount, m_7993_().m_41613_());
        }
        
        return super.m_6201_(amount);
    }
    
    @Override
    public void m_142406_(@NotNull Player player, @NotNull ItemStack stack) {
        // The hook runs before super, so the tally is used and cleared first.
        m_5845_(stack);
        super.m_142406_(player, stack);
    }
    
    @Override
    protected void m_7169_(@NotNull ItemStack stack, int amount) {
        removeCount += amount;
        m_5845_(stack);
    }
    
    @Override
    protected void m_5845_(@NotNull ItemStack stack) {
        stack.m_41678_(player.m_9236_(), player, removeCount);
        
        // The slot holds no block position of its own, so it borrows the one carried by the hearth
        // menu's ContainerLevelAccess.
        if (!player.m_9236_().m_5776_() && player.f_36096_ instanceof RunicHearthMenu hearthMenu) {
            // Get the container access from the hearth menu
            ContainerLevelAccess access = hearthMenu.getAccess();
            access.m_39292_((level, pos) -> {
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity instanceof RunicHearthBlockEntity hearthEntity) {
                    hearthEntity.claimExperience(player);
                }
            });
        }
        removeCount = 0;
    }
}
