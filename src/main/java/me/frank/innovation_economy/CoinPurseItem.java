/*
 * Defines a purse item that, when used from the main hand, finds the inventory slot holding that
 * exact stack and opens a CoinPurseMenu bound to it, sending the slot index to the client in the
 * opening buffer. Its tooltip reads the stack's saved "PurseInventory" tag directly rather than
 * through the menu. It sums coins into one value where each tier is worth ten of the tier below
 * and each pile nine coins of its tier, and it counts emeralds separately. On the server, m_6883_
 * gives any stack without a "GlowColor" tag the value "yellow".
 */
package me.frank.innovation_economy;

import java.util.List;

import me.frank.innovation_economy.common.inventory.CoinPurseMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class CoinPurseItem extends Item {

    public CoinPurseItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // Use from the off hand is passed straight through without opening anything, so only a
        // purse in the main hand opens the menu.
        if (hand == InteractionHand.OFF_HAND) {
            return InteractionResultHolder.m_19098_(itemStack);
        }

        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            int slotIndex = -1;
            // Matches the slot by reference identity rather than by equal contents, so with two
            // identical purses the one actually being used is chosen; the first match ends the
            // search.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                if (player.m_150109_().m_8020_(i) == itemStack) {
                    slotIndex = i;
                    break;
                }
            }
            // Fall back to the selected hotbar slot
            if (slotIndex == -1) {
                slotIndex = player.m_150109_().f_35977_;
            }

            // Copied into an effectively final local because both the menu factory lambda and the
            // buffer writer below capture it.
            int finalSlotIndex = slotIndex;
            // The same index goes to the server-side CoinPurseMenu and, through the extra buffer,
            // to the client, so both sides open the menu against the same slot; the buffer carries
            // exactly one int.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (windowId, playerInventory, playerEntity) -> new CoinPurseMenu(windowId, playerInventory, finalSlotIndex),
                    Component.m_237115_("container.innovation_economy.coin_purse")
            ), buf -> buf.writeInt(finalSlotIndex));
        }
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // A long total, with each count cast before multiplying, keeps large stacks of high tiers
        // from overflowing int arithmetic.
        long totalCoinValue = 0;
        int totalEmeralds = 0;
        boolean hasItems = false;

        if (stack.m_41782_() && stack.m_41783_() != null) {
            CompoundTag nbt = stack.m_41783_();
            if (nbt.m_128441_("PurseInventory")) {
                CompoundTag invTag = nbt.m_128469_("PurseInventory");
                // If the Items entry is absent or not of the checked kind, nothing is counted and
                // the tooltip falls through to the empty line.
                if (invTag.m_128425_("Items", 9)) {
                    ListTag itemsList = invTag.m_128437_("Items", 10);
                    for (int i = 0; i < itemsList.size(); ++i) {
                        CompoundTag itemTag = itemsList.m_128728_(i);
                        String id = itemTag.m_128461_("id");
                        // A missing Count reads as 0, and entries with a zero count are skipped
                        // along with it.
                        int count = itemTag.m_128441_("Count") ? itemTag.m_128451_("Count") : 0;

                        if (count > 0) {
                            // Any id in the mod's namespace marks the purse as non-empty, even one
                            // that matches none of the suffixes below and so adds nothing to the
                            // value.
                            if (id.startsWith("innovation_economy:")) {
                                hasItems = true;
                                // A pile id such as "copper_coin_pile" does not end with
                                // "copper_coin", so piles reach their own branches; for example 5
                                // copper coins, 2 iron coins and 1 gold pile give 5 + 20 + 900 =
                                // 925.
                                if (id.endsWith("copper_coin")) totalCoinValue += (long) count * 1;
                                else if (id.endsWith("iron_coin")) totalCoinValue += (long) count * 10;
                                else if (id.endsWith("gold_coin")) totalCoinValue += (long) count * 100;
                                else if (id.endsWith("diamond_coin")) totalCoinValue += (long) count * 1000;
                                else if (id.endsWith("netherite_coin")) totalCoinValue += (long) count * 10000;
                                else if (id.endsWith("copper_coin_pile")) totalCoinValue += (long) count * 9;
                                else if (id.endsWith("iron_coin_pile")) totalCoinValue += (long) count * 90;
                                else if (id.endsWith("gold_coin_pile")) totalCoinValue += (long) count * 900;
                                else if (id.endsWith("diamond_coin_pile")) totalCoinValue += (long) count * 9000;
                                else if (id.endsWith("netherite_coin_pile")) totalCoinValue += (long) count * 90000;
                            } else if (id.equals("minecraft:emerald")) {
                                // Emeralds are tallied apart from the coin value but also count as
                                // contents.
                                hasItems = true;
                                totalEmeralds += count;
                            }
                        }
                    }
                }
            }
        }

        // The header, coin total and emerald count are shown together, so a purse holding only
        // emeralds still shows a coin total of 0.
        if (hasItems) {
            tooltip.add(Component.m_237115_("tooltip.innovation_economy.purse_header").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237110_("tooltip.innovation_economy.purse_coins", totalCoinValue) .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237110_("tooltip.innovation_economy.purse_emeralds", totalEmeralds) .m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237115_("tooltip.innovation_economy.purse_empty") .m_130940_(ChatFormatting.DARK_GRAY));
        }

        // The usage instruction is appended whether or not the purse has contents.
        tooltip.add(Component.m_237115_("tooltip.innovation_economy.purse_instruction") .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Short-circuiting means m_41783_ is only consulted when m_41782_ reports a tag; a stack
        // that already has GlowColor is left untouched, so an existing value is never overwritten.
        if (!level.m_5776_() && (!stack.m_41782_() || !stack.m_41783_().m_128441_("GlowColor"))) {
            // Written through m_41784_ because the stack may have had no tag at this point.
            stack.m_41784_().m_128359_("GlowColor", "yellow");
        }
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }
}
