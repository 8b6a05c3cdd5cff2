/*
 * At use time, asks MarketTickHandler whether the market is open in the block's level. It then
 * either sends the player a closed message or opens a ShopMenu through NetworkHooks.
 */
package me.frank.innovation_economy.common.block;

import me.frank.innovation_economy.common.event.MarketTickHandler;
import me.frank.innovation_economy.common.inventory.ShopMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Opens the shop menu while the market is open; at night it only tells the player it is closed.
 */
public class ShopBlock extends Block {

    public ShopBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Everything below runs only when level.f_46443_ is false and the player is a
        // ServerPlayer; the ServerLevel cast on the next line relies on this guard.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (!MarketTickHandler.isMarketOpen((ServerLevel) level)) {
                serverPlayer.m_240418_(Component.m_237115_("gui.innovation_economy.shop_closed_night"), true);
            } else {
                // The menu factory ignores its third argument, and the empty buffer writer sends
                // no extra data with the open-screen request.
                NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                        (windowId, playerInventory, playerEntity) -> new ShopMenu(windowId, playerInventory),
                        Component.m_237115_("block.innovation_economy.shop_block")), buf -> {});
            }
        }
        // The result depends only on level.f_46443_, so opening the shop and refusing it at night
        // return the same value.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
