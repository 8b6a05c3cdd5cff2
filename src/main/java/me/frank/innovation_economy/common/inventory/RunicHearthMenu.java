/*
 * Menu for the runic hearth block, with 21 handler slots (0-19 inputs, 20 result) followed by 36
 * player slots and three synced data values. The buffer constructor builds an empty 21-slot
 * handler and 3-value data and reads the block position from the buffer; the other constructor
 * takes all three from its caller. getActiveRecipe copies slots 0-19 into a temporary container to
 * look up a RunicForgeRecipe. The data getters feed progress, and the result slot reaches the
 * block entity through getAccess.
 */
package me.frank.innovation_economy.common.inventory;

import java.util.Optional;

import me.frank.innovation_economy.ModBlocks;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;
import me.frank.innovation_economy.common.registration.ModMenuTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class RunicHearthMenu extends AbstractContainerMenu {
    private final IItemHandler itemHandler;
    private final ContainerData data;
    private final ContainerLevelAccess access;
    private final Player player;
    
    public RunicHearthMenu(int containerId, Inventory playerInv, FriendlyByteBuf extraData) {
        // Sizes here must match the layout below: 21 handler slots and 3 data values, read by
        // index in the getters.
        this(containerId, playerInv, new ItemStackHandler(21), new SimpleContainerData(3), ContainerLevelAccess.m_39289_(playerInv.f_35978_.m_9236_(), extraData.m_130135_()));
    }
    
    public RunicHearthMenu(int containerId, Inventory playerInv, IItemHandler handler, ContainerData data, ContainerLevelAccess access) {
        super(ModMenuTypes.RUNIC_HEARTH_MENU.get(), containerId);
        this.itemHandler = handler;
        this.data = data;
        this.access = access;
        this.player = playerInv.f_35978_;
        
        // Add data slots for progress tracking
        m_38884_(data);
        
        // Add block inventory slots (10 slots in a 5x2 grid)
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 5; col++) {
                // Menu slot index equals handler index for all 21 block slots, which m_7648_
                // depends on when it tests index 20 and ranges up to 20.
                this.m_38897_(new SlotItemHandler(handler, col + row * 5, 8 + col * 18, 18 + row * 18));
            }
        }
        
        for (int i = 0; i < 2; i++) {
            // j * 18 < 90 stops after j = 4, giving two rows of five: handler indices 10-14, then
            // 15-19.
            for (int j = 0; j * 18 < 90; j++) {
                int index = 10 + j + i * 5;
                // Use RunicForgeSlot instead of SlotItemHandler
                this.m_38897_(new RunicForgeSlot(handler, index, 8 + j * 18, 69 + i * 18));
            }
        }
        
        // Add result slot with RunicForgeResultSlot
        this.m_38897_(new RunicForgeResultSlot(player, handler, 20, 140, 53));
        
        // Player inventory (27 slots)
        for (int i = 0; i < 3; ++i) {
            // Inventory indices 9-35 become menu slots 21-47 and the hotbar becomes 48-56, so the
            // range 21 to 57 covers every player slot.
            for (int j = 0; j < 9; ++j) {
                this.m_38897_(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18, 117 + i * 18));
            }
        }
        
        // Player hotbar (9 slots)
        for (int k = 0; k < 9; ++k) {
            this.m_38897_(new Slot(playerInv, k, 8 + k * 18, 175));
        }
    }
    
    // Get recipe from the block inventory
    public Optional<RunicForgeRecipe> getActiveRecipe() {
        // Without a level there is nothing to match against, so no recipe is reported.
        if (player.m_9236_() == null) {
            return Optional.empty();
        }
        
        // Create a temporary container from the block inventory
        SimpleContainer tempInv = new SimpleContainer(20); // 0-19 inventory slots
        // Only slots 0-19 are copied, so whatever sits in result slot 20 never affects matching.
        for (int i = 0; i < 20; i++) {
            tempInv.m_6836_(i, this.itemHandler.getStackInSlot(i));
        }
        
        // Get the recipe manager - client or server
        RecipeManager recipeManager;
        // Each side takes its recipe manager from a different source; the client branch goes
        // through the Minecraft client instance.
        if (player.m_9236_().m_5776_()) {
            // On client side, use Minecraft instance's recipe manager
            recipeManager = Minecraft.m_91087_().m_91403_().m_105141_();
        } else {
            // On server side, use the level's recipe manager
            recipeManager = player.m_9236_().m_7465_();
        }
        
        // Attempt to find a matching recipe
        return recipeManager.m_44015_(RunicForgeRecipe.Type.INSTANCE, tempInv, player.m_9236_());
    }
    
    public boolean hasRecipe() {
        // Check if there's a result item in the result slot
        if (this.m_38853_(20).m_6657_()) {
            return false;
        }
        return data.m_6413_(0) == 1;
    }
    
    public int getProgress() {
        return data.m_6413_(1);
    }
    
    public int getTotalTime() {
        return data.m_6413_(2);
    }
    
    // Exposes the ContainerLevelAccess
    public ContainerLevelAccess getAccess() {
        return this.access;
    }

    public BlockPos getBlockPos() {
        // Falls back to BlockPos.f_121853_ when the access yields no position.
        return access.m_6721_((level, pos) -> pos).orElse(BlockPos.f_121853_);
    }
    
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            originalStack = slotStack.m_41777_();
            
            // If result slot is specified, handle specially
            if (index == 20) { // Result slot
                // Results can move only into menu slots 21-56, the player's inventory and hotbar.
                if (!this.m_38903_(slotStack, 21, 57, true)) {
                    return ItemStack.f_41583_;
                }
                
                // Given both the remaining stack and the copy taken before the move, so the count
                // difference is available to the slot.
                slot.m_40234_(slotStack, originalStack);
            } else if (index < 20) { // Block inventory slots
                if (!this.m_38903_(slotStack, 21, 57, true)) {
                    return ItemStack.f_41583_;
                }
            } else { // Player inventory
                // The range 0 to 20 leaves out result slot 20, and slot 19 still applies
                // RunicForgeSlot's template check.
                if (!this.m_38903_(slotStack, 0, 20, false)) {
                    return ItemStack.f_41583_;
                }
            }
            
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            
            // An unchanged count means nothing moved, so an empty stack is returned.
            if (slotStack.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }
            
            // For slot 20 this reaches RunicForgeResultSlot's take handling, which claims the
            // hearth's experience.
            slot.m_142406_(player, slotStack);
        }
        
        return originalStack;
    }
    
    @Override
    public boolean m_6875_(Player player) {
        // The client skips the block check; only the server tests the access against the hearth
        // block.
        if (player.m_9236_().f_46443_) return true; // Always valid on client
        return m_38889_(access, player, ModBlocks.RUNIC_HEARTH.get());
    }
}
