// Stand-in for Minecraft's ServerPlayerGameMode (not the real class): a server player's block breaking.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /**
     * The player breaks the block at pos: BlockEvent.BreakEvent is posted, and unless a listener cancels it
     * the block is replaced by air (running the old block's m_6810_) and, outside creative, drops what its loot
     * table blocks/<name> names when the held tool may harvest it. Vanilla blocks, whose tables the stand-in
     * does not hold, drop themselves. Air is not broken.
     */
    public boolean m_9280_(BlockPos pos) {
        ServerLevel level = f_9245_.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, f_9245_))) return false;
        boolean canHarvest = !state.m_60734_().requiresCorrectToolForDrops() || f_9245_.m_21205_().m_41735_(state);
        if (!level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) return false;
        if (f_9245_.m_7500_() || !canHarvest) return true;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        List<ItemStack> drops = id.m_135827_().equals("minecraft") ? List.of(new ItemStack(state.m_60734_()))
                : level.m_7654_().lootItems(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()), level.f_46441_);
        for (ItemStack drop : drops) {
            if (!drop.m_41619_()) level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop));
        }
        return true;
    }

    /** The player uses the item in a hand on the server: RightClickItem is posted, and unless a listener cancels it the item's m_7203_ runs and the stack it returns takes the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(f_9245_, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult() == null ? InteractionResult.PASS : event.getCancellationResult();
        ItemStack stack = f_9245_.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(f_9245_.m_284548_(), f_9245_, hand);
        f_9245_.setItemInHand(hand, result.m_19095_().m_41619_() ? ItemStack.f_41583_ : result.m_19095_());
        return result.m_19089_();
    }

}
