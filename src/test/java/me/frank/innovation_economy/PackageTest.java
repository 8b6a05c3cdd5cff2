/*
 * Checks the package item, whose tag holds an "items" list of compounds with an "id" string and a
 * "count" int. Without shift the tooltip only gives a hint; with shift it shows one "Name xN" line
 * per known id. Using a package gives and announces each known entry, skips unknown ids and treats
 * a missing count as 1. A package with an empty list or no list stays in hand with a message, and
 * in creative the opened package stays too.
 */
package me.frank.innovation_economy;

import static me.frank.innovation_economy.TestWorld.count;
import static me.frank.innovation_economy.TestWorld.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class PackageTest {

    @AfterEach
    void releaseShift() {
        Screen.setShiftDown(false);
    }

    /**
     * Arguments come in id, count pairs. Each count must parse as an int, and an odd number of
     * arguments reaches past the array end.
     */
    private static ItemStack pack(String... idsAndCounts) {
        ListTag items = new ListTag();
        for (int i = 0; i < idsAndCounts.length; i += 2) {
            CompoundTag item = new CompoundTag();
            item.m_128359_("id", idsAndCounts[i]);
            item.m_128405_("count", Integer.parseInt(idsAndCounts[i + 1]));
            items.add(item);
        }
        ItemStack stack = new ItemStack(ModItems.PACKAGE.get());
        stack.m_41784_().m_128365_("items", items);
        return stack;
    }

    /**
     * Puts the stack in inventory slot 0, uses the main hand, and returns what the main hand holds
     * afterwards, which is empty once the package is used up.
     */
    private static ItemStack open(ServerPlayer player, ItemStack stack) {
        player.m_150109_().f_35974_.set(0, stack);
        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        return player.m_21205_();
    }

    @Test
    void openingGivesTheListedItemsAndConsumesThePackage() {
        ServerPlayer player = TestWorld.start();
        // The nosuch:thing entry must appear in neither the tooltip nor the messages, and the
        // entry appended without a count must act as x1.
        ItemStack stack = pack("innovation_economy:gold_coin", "3", "nosuch:thing", "5", "innovation_economy:magic_crystal", "2");
        CompoundTag noCount = new CompoundTag();
        noCount.m_128359_("id", "innovation_economy:ash");
        stack.m_41783_().m_128437_("items", 10).add(noCount);
        assertEquals(List.of("Package", "Hold Shift for details"), tooltip(stack));
        Screen.setShiftDown(true);
        assertEquals(List.of("Package", "Gold Coin x3", "Magic Crystal x2", "Ash x1"), tooltip(stack));

        Host.told(player);
        assertTrue(open(player, stack).m_41619_());
        assertEquals(List.of("You got Gold Coin x3", "You got Magic Crystal x2", "You got Ash x1"), Host.told(player));
        assertEquals(3, count(player, ModItems.GOLD_COIN.get()));
        assertEquals(2, count(player, ModItems.MAGIC_CRYSTAL.get()));
    }

    @Test
    void emptyOrListlessPackagesAreKeptAndCreativeKeepsAFullOne() {
        ServerPlayer player = TestWorld.start();
        // Covers both the empty list built by pack() and a stack with no tag at all. Each time the
        // same stack object must stay with count 1.
        for (ItemStack stack : List.of(pack(), new ItemStack(ModItems.PACKAGE.get()))) {
            Host.told(player);
            assertSame(stack, open(player, stack));
            assertEquals(1, stack.m_41613_());
            assertEquals(List.of("This package is empty"), Host.told(player));
        }
        assertEquals(List.of("Package", "The package is empty"), tooltip(new ItemStack(ModItems.PACKAGE.get())));
        ItemEntity dropped = player.m_36176_(pack("innovation_economy:ash", "1"), false);
        Host.tick(1);
        assertTrue(dropped.m_146886_());

        // In creative the opened package keeps its count of 1 while the four iron coins still
        // arrive.
        player.m_150110_().f_35937_ = true;
        ItemStack stack = pack("innovation_economy:iron_coin", "4");
        assertEquals(1, open(player, stack).m_41613_());
        assertEquals(4, count(player, ModItems.IRON_COIN.get()));
    }
}
