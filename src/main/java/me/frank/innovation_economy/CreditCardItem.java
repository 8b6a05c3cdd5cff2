/*
 * Implements a card bound by player name to the first player who uses it. Binding costs 1000 coins
 * from the player's money capability, and the new balance is then sent to that player. After
 * binding, uses by the named owner open CreditCardMenu on the server, while anyone else gets an
 * error sound, a message naming the owner and a failed result. The tooltip shows the owner or an
 * unbound note, plus a description only while Shift is held on the client, and m_5812_ returns
 * true exactly for bound cards.
 */
package me.frank.innovation_economy;

import java.util.List;

import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.inventory.CreditCardMenu;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.networking.S2CSyncMoneyPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class CreditCardItem extends Item {

    public CreditCardItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Fetched up front so the binding lambda below writes card_owner into this same tag.
        CompoundTag nbt = stack.m_41784_();
        // Ownership is stored and later compared as this plain display-name string, not as any
        // player identity.
        String playerName = player.m_7755_().getString();

        // An unbound card is bound to the first user for a fee
        if (!nbt.m_128441_("card_owner")) {
            if (!level.m_5776_()) {
                // If the player has no money capability, no fee is taken and the card stays
                // unbound, but the result below is still returned.
                player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                    int registrationFee = 1000;

                    // A balance of exactly 1000 is enough and leaves 0; a balance of 999 is
                    // refused.
                    if (money.getCoins() >= registrationFee) {
                        money.setCoins(money.getCoins() - registrationFee);
                        // The name is written only in the branch that has already taken the fee,
                        // so a card is not bound through this path without payment.
                        nbt.m_128359_("card_owner", playerName);

                        // Sends both coins and emeralds after the deduction so the player's client
                        // shows the reduced balance.
                        ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), (ServerPlayer) player);

                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                ModSounds.REGISTRATION.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

                        Component coloredPlayerName = Component.m_237113_(playerName).m_130940_(ChatFormatting.YELLOW);
                        player.m_213846_(Component.m_237110_("message.innovation_economy.card_bound_success", coloredPlayerName));

                        Component coloredFee = Component.m_237113_(String.valueOf(registrationFee)).m_130940_(ChatFormatting.GOLD);
                        player.m_213846_(Component.m_237110_("message.innovation_economy.fee_deducted", coloredFee));
                    } else {
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                ModSounds.ERROR.get(), SoundSource.PLAYERS, 1.0f, 0.8f);
                        player.m_213846_(Component.m_237115_("message.innovation_economy.insufficient_funds_to_bind"));
                    }
                });
            }
            // The binding use always returns here, so a fresh card never opens the menu on the
            // same use that binds it.
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        String owner = nbt.m_128461_("card_owner");
        // An exact, case-sensitive comparison between the stored name and the current user's name.
        if (owner.equals(playerName)) {
            if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
                // Unlike the purse, no extra buffer is written, so the menu opens with only its id
                // and the inventory.
                NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                    @Override
                    public Component m_5446_() {
                        return Component.m_237115_("gui.innovation_economy.credit_card.title");
                    }

                    @Override
                    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                        return new CreditCardMenu(id, inventory);
                    }
                });
            }
        } else {
            if (!level.m_5776_()) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.ERROR.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                player.m_213846_(Component.m_237110_("message.innovation_economy.card_not_owner", owner));
            }
            // Non-owners get a failed result on both sides, while the sound and message come only
            // from the branch where level.m_5776_() is false.
            return InteractionResultHolder.m_19100_(stack);
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("card_owner")) {
            String owner = nbt.m_128461_("card_owner");
            // The owner's name is appended after a colon with an inline section-sign colour code
            // rather than a style call.
            tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy.credit_card.owner").m_7220_(Component.m_237113_(": §e" + owner)));
        } else {
            tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy.credit_card.no_owner"));
        }

        boolean isShiftDown = false;
        // Shift state is read only when a client-side level is present; with a null level the
        // hold-shift hint is always shown.
        if (level != null && level.m_5776_()) {
            isShiftDown = Screen.m_96638_();
        }

        if (isShiftDown) {
            tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy.credit_card.desc"));
        } else {
            tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy.hold_shift"));
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        // A missing tag and a tag without card_owner both give false.
        return nbt != null && nbt.m_128441_("card_owner");
    }
}
