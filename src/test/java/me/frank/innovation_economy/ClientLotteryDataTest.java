/*
 * Checks ClientLotteryData's five slot arrays after the test world starts, then updateSlot's
 * writes and its range check, then the two fields resetTimer sets.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.*;

import me.frank.innovation_economy.client.ClientLotteryData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ClientLotteryDataTest {
    @Test
    void slotsStartFilledAndUpdateOnlyInRange() {
        TestWorld.start();
        assertEquals(5, ClientLotteryData.prizeStacks.length);
        assertEquals(2, ClientLotteryData.currentQualities[2]);
        assertEquals(50, ClientLotteryData.currentDiscounts[4]);
        assertEquals(2_500_000_000L, ClientLotteryData.originalPrices[4]);
        assertTrue(ClientLotteryData.isEmeraldCurrency[2]);
        assertEquals(10, ClientLotteryData.prizeStacks[2].m_41613_());

        ItemStack prize = new ItemStack(Items.f_42584_, 3);
        // Arguments in order are slot, quality, discount, emerald flag, original price, prize
        // stack and purchased flag; the assertSame below shows the stack instance itself is
        // stored.
        ClientLotteryData.updateSlot(4, 1, 25, true, 300L, prize, true);
        assertEquals(1, ClientLotteryData.currentQualities[4]);
        assertEquals(25, ClientLotteryData.currentDiscounts[4]);
        assertTrue(ClientLotteryData.isEmeraldCurrency[4]);
        assertEquals(300L, ClientLotteryData.originalPrices[4]);
        assertSame(prize, ClientLotteryData.prizeStacks[4]);
        assertTrue(ClientLotteryData.isPurchased[4]);

        // Slot 5 is one past the five slots and -1 is below them, so both calls are dropped: slot
        // 4 keeps 300 and slot 0 keeps its starting 800.
        ClientLotteryData.updateSlot(5, 0, 0, false, 1L, ItemStack.f_41583_, false);
        ClientLotteryData.updateSlot(-1, 0, 0, false, 1L, ItemStack.f_41583_, false);
        assertEquals(300L, ClientLotteryData.originalPrices[4]);
        assertEquals(800L, ClientLotteryData.originalPrices[0]);

        // resetTimer also sets hasDrawnBefore.
        ClientLotteryData.resetTimer(1234L);
        assertEquals(1234L, ClientLotteryData.storeOpenGameTime);
        assertTrue(ClientLotteryData.hasDrawnBefore);
    }
}
