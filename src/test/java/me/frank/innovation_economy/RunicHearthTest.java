/*
 * Drives the runic hearth through its client screen. Each test places the block at POS, opens it
 * and moves stacks with simulated clicks, then checks results in the block entity's own item
 * handler. Menu slot 21 is player inventory slot 9 and serves as a staging slot. With the recipe
 * used here, slot 0 takes the sword, slots 10 to 13 runestones, slot 19 the template and slot 20
 * the output. A craft takes 200 ticks, keeps the sword's damage and pays 5 experience when the
 * output is taken.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.frank.innovation_economy.client.RunicHearthScreen;
import me.frank.innovation_economy.common.block.RunicHearthBlock;
import me.frank.innovation_economy.common.block.entity.RunicHearthBlockEntity;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.networking.RunicHearthStartPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.Host;

class RunicHearthTest {
    /**
     * The screen is 640x360 and the hearth image 176x199, so its corner is at (232, 80), with 161
     * / 2 rounding down to 80.
     */
    private static final int LEFT = (640 - 176) / 2;
    private static final int TOP = (360 - 199) / 2;
    private static final BlockPos POS = new BlockPos(1, 0, 1);

    /**
     * Set by openHearth and read by every helper below, so openHearth must run first in each test.
     */
    private ServerPlayer player;
    private ServerLevel level;

    private RunicHearthScreen openHearth() {
        player = TestWorld.start();
        level = player.m_284548_();
        level.m_7731_(POS, ModBlocks.RUNIC_HEARTH.get().m_49966_(), 3);
        return use();
    }

    private RunicHearthScreen use() {
        level.m_8055_(POS).m_60664_(level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(POS.m_123341_() + 0.5, POS.m_123342_() + 1, POS.m_123343_() + 0.5), Direction.UP, POS, false));
        return assertInstanceOf(RunicHearthScreen.class, Minecraft.m_91087_().f_91080_);
    }

    /**
     * Clicks 8 pixels in from the corner of the slot, taken from the client's open menu, with
     * button 0.
     */
    private static void click(int menuSlot) {
        Slot slot = Minecraft.m_91087_().f_91074_.f_36096_.m_38853_(menuSlot);
        Minecraft.m_91087_().click(LEFT + slot.f_40220_ + 8, TOP + slot.f_40221_ + 8, 0);
    }

    /** Gives the stack to the player and moves it into the hearth slot by two clicks. */
    private void put(ItemStack stack, int hearthSlot) {
        // Overwrites inventory slot 9 and needs an empty cursor, since the first click picks the
        // stack up from there.
        player.m_150109_().m_6836_(9, stack);
        click(21);
        click(hearthSlot);
    }

    /**
     * The sword's damage of 10 lets the tests see that the output keeps it. The two green
     * runestones leave one behind after a craft.
     */
    private void putRecipe() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41721_(10);
        put(sword, 0);
        put(new ItemStack(ModItems.GREEN_RUNESTONE_1.get(), 2), 10);
        put(new ItemStack(ModItems.BLUE_RUNESTONE_1.get()), 11);
        put(new ItemStack(ModItems.YELLOW_RUNESTONE_1.get()), 12);
        put(new ItemStack(ModItems.RED_RUNESTONE_1.get()), 13);
        put(new ItemStack(ModItems.BASIC_RUNE_SMITHING_TEMPLATE.get()), 19);
    }

    /**
     * Forge button at (130, 95) inside the image.
     */
    private static void pressForge() {
        Minecraft.m_91087_().click(LEFT + 130, TOP + 95, 0);
    }

    private boolean lit() {
        return level.m_8055_(POS).m_61143_(RunicHearthBlock.LIT);
    }

    private IItemHandler handler() {
        return level.m_7702_(POS).getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
    }

    /**
     * Total experience of all orbs in the level, so the tests can see when the forge pays out.
     */
    private int orbXp() {
        return level.getEntities().stream().filter(e -> e instanceof ExperienceOrb).mapToInt(e -> ((ExperienceOrb) e).getValue()).sum();
    }

    private static Item star2() {
        return ModItems.UPGRADED_GEAR.get("iron_sword_2star").get();
    }

    @Test
    void forgesFromTheShippedRecipeAndPaysExperience() {
        RunicHearthScreen screen = openHearth();
        assertEquals(POS, screen.getMenu().getBlockPos());

        // A runestone does not fit the template slot, so the slot stays empty and the stack stays
        // on the cursor. The click on 21 then puts it back.
        put(new ItemStack(ModItems.RED_RUNESTONE_1.get()), 19);
        assertTrue(handler().getStackInSlot(19).m_41619_());
        assertEquals(ModItems.RED_RUNESTONE_1.get(), screen.getMenu().m_142621_().m_41720_());
        click(21);

        putRecipe();
        // Without the template the press does nothing; once it is back, the hearth lights at once.
        handler().extractItem(19, 1, false);
        Host.tick(1);
        pressForge();
        Host.tick(1);
        assertFalse(lit());

        put(new ItemStack(ModItems.BASIC_RUNE_SMITHING_TEMPLATE.get()), 19);
        Host.tick(1);
        pressForge();
        assertTrue(lit());
        // The 200th tick finishes the craft, so after 199 slot 20 is still empty.
        Host.tick(199);
        assertTrue(handler().getStackInSlot(20).m_41619_());
        Host.tick(1);
        ItemStack out = handler().getStackInSlot(20);
        assertEquals(star2(), out.m_41720_());
        assertEquals(10, out.m_41773_());
        assertFalse(lit());
        assertTrue(handler().getStackInSlot(0).m_41619_());
        // The craft used up the sword, one of the two green runestones and the template.
        assertEquals(1, handler().getStackInSlot(10).m_41613_());
        assertTrue(handler().getStackInSlot(19).m_41619_());

        // No experience is paid until the output is taken. Clicking 20 then 22 moves it into
        // player inventory slot 10 and releases orbs worth 5.
        assertEquals(0, orbXp());
        click(20);
        click(22);
        assertEquals(star2(), player.m_150109_().m_8020_(10).m_41720_());
        assertEquals(5, orbXp());
    }

    @Test
    void changedInputStopsAndAnOccupiedOutputBlocks() {
        RunicHearthScreen screen = openHearth();
        putRecipe();
        Host.tick(1);
        pressForge();
        // Moving the runestone from slot 12 into menu slot 23 mid craft puts out the fire and
        // resets progress to 0. The stone is then put back.
        Host.tick(50);
        assertTrue(lit());
        click(12);
        click(23);
        Host.tick(1);
        assertFalse(lit());
        assertEquals(0, screen.getMenu().getProgress());
        click(23);
        click(12);

        // Both blockers stop the button and a start packet sent directly. One is an undamaged
        // 2-star sword, which differs in damage from the damaged result this craft would make; the
        // other is an unrelated item.
        for (ItemStack blocker : List.of(new ItemStack(star2()), new ItemStack(Items.f_42415_))) {
            handler().insertItem(20, blocker, false);
            Host.tick(1);
            pressForge();
            ModMessages.sendToServer(new RunicHearthStartPacket(POS));
            Host.tick(1);
            assertFalse(lit());
            handler().extractItem(20, 1, false);
        }

        // Empties slots 0 to 19 and gives the level's recipe manager a plain 20-tick recipe
        // turning a sword into two minecraft:diamond.
        for (int i = 0; i < 20; i++) handler().extractItem(i, 64, false);
        level.m_7465_().m_44024_(List.of(RunicForgeRecipeTest.read("""
                {"type": "innovation_economy:runic_forge", "key": {"S": {"item": "minecraft:iron_sword"}},
                 "inputs": ["S"], "runics": [""], "result": {"item": "minecraft:diamond", "count": 2}, "cookingtime": 20}""")));
        // Each run waits 25 ticks, more than the 20 needed. The two damage-3 swords give 2 + 2 = 4
        // in slot 20 at damage 3. The damage-10 sword would make a result with other data, so no
        // craft runs and it stays in slot 0.
        for (int damage : new int[] {3, 3, 10}) {
            ItemStack sword = new ItemStack(Items.f_42383_);
            sword.m_41721_(damage);
            handler().insertItem(0, sword, false);
            ModMessages.sendToServer(new RunicHearthStartPacket(POS));
            Host.tick(25);
        }
        assertEquals(4, handler().getStackInSlot(20).m_41613_());
        assertEquals(3, handler().getStackInSlot(20).m_41773_(), "a result with other data never merges");
        assertEquals(10, handler().getStackInSlot(0).m_41773_());
        assertFalse(lit());
    }

    @Test
    void aLitHearthBurnsWhoStandsOnIt() {
        openHearth();
        putRecipe();
        // Places the player on top of the hearth, where 30 unlit ticks cost no health.
        player.m_6034_(POS.m_123341_() + 0.5, POS.m_123342_() + 0.875, POS.m_123343_() + 0.5);
        float health = player.getHealth();
        Host.tick(30);
        assertEquals(health, player.getHealth());
        Host.tick(1);
        pressForge();
        Host.tick(30);
        assertTrue(player.getHealth() < health);
    }

    @Test
    void breakingDropsContentsAndSaveLoadKeepsTheCraft() {
        openHearth();
        putRecipe();
        Host.tick(1);
        pressForge();
        // After 150 of 200 ticks the block entity is swapped for a copy loaded from its saved
        // data. It must finish after exactly 50 more, so progress was kept.
        Host.tick(150);

        RunicHearthBlockEntity old = (RunicHearthBlockEntity) level.m_7702_(POS);
        RunicHearthBlockEntity loaded = new RunicHearthBlockEntity(POS, level.m_8055_(POS));
        loaded.m_142466_(old.m_187482_());
        level.m_151523_(loaded);
        Host.tick(49);
        assertTrue(handler().getStackInSlot(20).m_41619_());
        Host.tick(1);
        assertEquals(star2(), handler().getStackInSlot(20).m_41720_());

        // A second save and load before taking the output shows the pending 5 experience is kept
        // too. use() reopens the screen on the new block entity.
        RunicHearthBlockEntity done = (RunicHearthBlockEntity) level.m_7702_(POS);
        RunicHearthBlockEntity reloaded = new RunicHearthBlockEntity(POS, level.m_8055_(POS));
        reloaded.m_142466_(done.m_187482_());
        level.m_151523_(reloaded);
        use();
        click(20);
        click(22);
        assertEquals(5, orbXp());

        // Breaking must drop the three green runestones put in slot 4, the one left in slot 10 by
        // the craft, and one hearth item.
        put(new ItemStack(ModItems.GREEN_RUNESTONE_1.get(), 3), 4);
        Minecraft.m_91087_().f_91074_.m_6915_();
        assertTrue(player.f_8941_.m_9280_(POS));
        assertNull(level.m_7702_(POS));
        List<ItemStack> drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_()).toList();
        assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == ModItems.GREEN_RUNESTONE_1.get() && s.m_41613_() == 3));
        assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == ModItems.GREEN_RUNESTONE_1.get() && s.m_41613_() == 1));
        assertEquals(1, drops.stream().filter(s -> s.m_41720_() == ModBlocks.RUNIC_HEARTH.get().m_5456_()).count(), "its loot table");

        // Broken again in creative, the block must add no item entities.
        level.m_7731_(POS, ModBlocks.RUNIC_HEARTH.get().m_49966_(), 3);
        player.m_150110_().f_35937_ = true;
        player.f_8941_.m_9280_(POS);
        assertEquals(drops.size(), level.getEntities().stream().filter(e -> e instanceof ItemEntity).count(), "nothing in creative");
    }
}
