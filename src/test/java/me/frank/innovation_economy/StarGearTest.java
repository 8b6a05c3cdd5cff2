/*
 * Checks the star-graded gear items against the registry, their names, colours, glow tags,
 * attributes and tooltips, and how star hoes till soil. It also tests the Mining Upgrade book from
 * the anvil, which makes a tool break a whole square of blocks, and the Range Upgrade, which adds
 * reach only in the main hand. Each test begins from a fresh server through TestWorld.start and
 * then works through the static helpers here. Those helpers build gear stacks by id, post anvil
 * events, and fill or count blocks in inclusive boxes.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;

import me.frank.innovation_economy.common.registration.ModEnchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

class StarGearTest {
    /**
     * Tolerance for every double comparison here, since attribute sums such as 0.1 + 0.6 are not
     * exact in binary.
     */
    private static final double EPS = 1e-5;

    private static ItemStack gear(String id) {
        return new ItemStack(ModItems.UPGRADED_GEAR.get(id).get());
    }

    /**
     * Sums the raw amounts of all modifiers on the attribute, whatever their operation; an
     * attribute with no modifiers reads 0.0 because the multimap returns an empty collection.
     */
    private static double amount(Multimap<Attribute, AttributeModifier> modifiers, Attribute attribute) {
        return modifiers.get(attribute).stream().mapToDouble(AttributeModifier::getAmount).sum();
    }

    /** The creative tab's Mining Upgrade book: a real enchanted book, its enchantment stored. */
    private static ItemStack miningBook() {
        // Looks through the economy tab's items for the first whose enchantment map holds
        // MINING_UPGRADE; orElseThrow fails the test if the tab has none.
        Collection<ItemStack> tab = ModCreativeModeTabs.ECONOMY_TAB.get().m_261235_();
        return tab.stream().filter(s -> EnchantmentHelper.m_44831_(s).containsKey(ModEnchantments.MINING_UPGRADE.get())).findFirst().orElseThrow().m_41777_();
    }

    private static AnvilUpdateEvent anvil(ServerPlayer player, ItemStack left, ItemStack right) {
        // The name is empty and the base cost is 0, so any output, cost and material cost on the
        // returned event were set by handlers on the bus.
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", 0, player);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /**
     * All three bounds are inclusive, so (-3,62,-3)..(3,68,-3) fills 7 × 7 × 1 = 49 positions.
     */
    private static void fill(ServerLevel level, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) {
            level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
        }
    }

    /**
     * Uses the same inclusive box as fill and counts only the positions whose state matches the
     * block.
     */
    private static int count(ServerLevel level, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        int n = 0;
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) {
            if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(block)) n++;
        }
        return n;
    }

    /**
     * Covers 3 materials × 9 pieces × 4 star levels = 108 ids, then checks some sample pieces in
     * detail.
     */
    @Test
    void everyPieceExistsWithItsNameGlowAttributesAndTooltip() {
        ServerPlayer player = TestWorld.start();
        for (String mat : List.of("iron", "diamond", "netherite")) {
            for (String piece : List.of("sword", "axe", "pickaxe", "shovel", "hoe", "helmet", "chestplate", "leggings", "boots")) {
                for (int star = 2; star <= 5; star++) {
                    String id = mat + "_" + piece + "_" + star + "star";
                    ResourceLocation key = new ResourceLocation("innovation_economy", id);
                    // Iron is registered only up to 3 stars, while diamond and netherite run from
                    // 2 to 5. That makes 18 + 36 + 36 = 90 registered ids; the rest must be absent
                    // and are skipped.
                    assertEquals(!mat.equals("iron") || star <= 3, ForgeRegistries.ITEMS.containsKey(key), id);
                    if (!ForgeRegistries.ITEMS.containsKey(key)) continue;
                    Item item = ForgeRegistries.ITEMS.getValue(key);
                    // Capitalises only the first letter of each word, so "netherite" and "boots"
                    // give "Netherite Boots".
                    String name = mat.substring(0, 1).toUpperCase() + mat.substring(1) + " " + piece.substring(0, 1).toUpperCase() + piece.substring(1);
                    Component hover = new ItemStack(item).m_41786_();
                    // The name is followed by one space and the escaped character repeated once
                    // per star.
                    assertEquals(name + " " + "\u269D".repeat(star), hover.getString(), id);
                    // The colour is indexed by star - 2: 2 → BLUE, 3 → DARK_PURPLE, 4 → GOLD, 5 →
                    // RED. Both the name's own style and its first sibling must carry it.
                    ChatFormatting colour = List.of(ChatFormatting.BLUE, ChatFormatting.DARK_PURPLE, ChatFormatting.GOLD, ChatFormatting.RED).get(star - 2);
                    assertEquals(colour, hover.m_7383_().getColor(), id);
                    assertEquals(colour, hover.m_7360_().get(0).m_7383_().getColor(), id);
                }
            }
        }

        ItemStack pickaxe = gear("diamond_pickaxe_4star");
        ItemStack axe = gear("iron_axe_3star");
        ItemStack chestplate = gear("netherite_chestplate_5star");
        ItemStack helmet = gear("diamond_helmet_3star");
        player.m_150109_().m_6836_(0, pickaxe);
        player.m_150109_().m_6836_(7, axe);
        player.m_150109_().m_6836_(20, chestplate);
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        // The GlowColor tags are read only after one tick, with stacks in inventory slots and the
        // head slot. The two 3-star pieces expect different colours, so the glow is not set by
        // star count alone.
        Host.tick(1);
        assertEquals("gold", pickaxe.m_41783_().m_128461_("GlowColor"));
        assertEquals("dark_purple", axe.m_41783_().m_128461_("GlowColor"));
        assertEquals("red", chestplate.m_41783_().m_128461_("GlowColor"));
        assertEquals("light_purple", helmet.m_41783_().m_128461_("GlowColor"));

        assertEquals(8.0 + 7.5, pickaxe.m_41720_().m_8102_(pickaxe, Blocks.f_50069_.m_49966_()), EPS);
        assertEquals(1.0, pickaxe.m_41720_().m_8102_(pickaxe, Blocks.f_50493_.m_49966_()), EPS);
        ItemStack diamondAxe = gear("diamond_axe_3star");
        assertEquals(8.0 + 4.0, diamondAxe.m_41720_().m_8102_(diamondAxe, Blocks.f_49999_.m_49966_()), EPS);
        Multimap<Attribute, AttributeModifier> pick = pickaxe.getAttributeModifiers(EquipmentSlot.MAINHAND);
        // Each expected value is written as two addends, and the sum of all modifiers on the
        // attribute must equal their total.
        assertEquals(1.0 + 3.0, amount(pick, Attributes.f_22281_), EPS);
        assertEquals(-2.8, amount(pick, Attributes.f_22283_), EPS);
        assertEquals(10.0 + 2.0, amount(axe.getAttributeModifiers(EquipmentSlot.MAINHAND), Attributes.f_22281_), EPS);
        Multimap<Attribute, AttributeModifier> sword = gear("netherite_sword_5star").getAttributeModifiers(EquipmentSlot.MAINHAND);
        assertEquals(15.0 + 4.0, amount(sword, Attributes.f_22281_), EPS);
        assertEquals(-1.6, amount(sword, Attributes.f_22283_), EPS);

        // The 5-star chestplate expects 13 for f_22284_, 15 for f_22285_, 0.7 for f_22278_ and 2
        // for f_22276_. These apply only in the chest slot, which is why the head-slot query is
        // empty.
        Multimap<Attribute, AttributeModifier> chest = chestplate.getAttributeModifiers(EquipmentSlot.CHEST);
        assertEquals(8.0 + 5.0, amount(chest, Attributes.f_22284_), EPS);
        assertEquals(3.0 + 12.0, amount(chest, Attributes.f_22285_), EPS);
        assertEquals(0.1 + 0.6, amount(chest, Attributes.f_22278_), EPS);
        assertEquals(2.0, amount(chest, Attributes.f_22276_), EPS);
        assertTrue(chestplate.getAttributeModifiers(EquipmentSlot.HEAD).isEmpty());
        Multimap<Attribute, AttributeModifier> head = helmet.getAttributeModifiers(EquipmentSlot.HEAD);
        assertEquals(3.0 + 2.0, amount(head, Attributes.f_22284_), EPS);
        assertEquals(2.0 + 4.0, amount(head, Attributes.f_22285_), EPS);
        // The 3-star helmet carries neither of the two attributes that the 5-star chestplate adds.
        assertFalse(head.containsKey(Attributes.f_22278_));
        assertFalse(head.containsKey(Attributes.f_22276_));

        List<Component> tooltip = pickaxe.getTooltipLines(player, TooltipFlag.f_256752_);
        // The Mining Speed line must come directly after the attack speed line, and indexOf must
        // find that line past position 0. The 2-star iron sword checked below has no Mining Speed
        // line at all.
        int speedLine = tooltip.stream().map(Component::getString).toList().indexOf("Attack Speed: -2.8");
        assertTrue(speedLine > 0, tooltip.toString());
        assertEquals(" 15.5 Mining Speed", tooltip.get(speedLine + 1).getString());
        assertTrue(gear("iron_sword_2star").getTooltipLines(player, TooltipFlag.f_256752_).stream().noneMatch(l -> l.getString().contains("Mining Speed")));
    }

    /**
     * Four blocks are tilled into Blocks.f_50093_ and the fifth, Blocks.f_50069_, is left alone.
     * Each success costs one point of damage, and a click on the bottom face does nothing.
     */
    @Test
    void starHoeTillsTheFourSoilsAndWearsByOne() {
        ServerPlayer player = TestWorld.start();
        ServerLevel level = player.m_284548_();
        ItemStack hoe = gear("netherite_hoe_3star");
        player.m_150109_().m_6836_(0, hoe);
        List<Block> soils = List.of(Blocks.f_50440_, Blocks.f_50493_, Blocks.f_152481_, Blocks.f_50546_, Blocks.f_50069_);
        for (int i = 0; i < soils.size(); i++) {
            // Each block sits at x = i, y = 63 and is hit on its top face at y = 64.
            BlockPos pos = new BlockPos(i, 63, 0);
            level.m_7731_(pos, soils.get(i).m_49966_(), 3);
            InteractionResult result = hoe.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(i + 0.5, 64, 0.5), Direction.UP, pos, false)));
            boolean soil = i < 4;
            assertEquals(soil ? Blocks.f_50093_ : Blocks.f_50069_, level.m_8055_(pos).m_60734_());
            assertEquals(soil ? InteractionResult.CONSUME : InteractionResult.PASS, result);
        }
        // Four CONSUME results give 4 damage; the PASS on the fifth block adds none.
        assertEquals(4, hoe.m_41773_());

        BlockPos below = new BlockPos(9, 63, 0);
        level.m_7731_(below, Blocks.f_50493_.m_49966_(), 3);
        // A hit from Direction.DOWN on an otherwise tillable block must leave the block unchanged
        // and the damage still at 4.
        hoe.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(9.5, 63, 0.5), Direction.DOWN, below, false)));
        assertEquals(Blocks.f_50493_, level.m_8055_(below).m_60734_());
        assertEquals(4, hoe.m_41773_());
    }

    /**
     * The anvil result is checked first, then a 5-star-wide square on a wall and a 3-wide square
     * on a floor.
     */
    @Test
    void anvilBookGivesMiningUpgradeThatBreaksTheSquareFacingThePlayer() {
        ServerPlayer player = TestWorld.start();
        ServerLevel level = player.m_284548_();
        ItemStack pickaxe = gear("diamond_pickaxe_4star");
        AnvilUpdateEvent event = anvil(player, pickaxe, miningBook());
        // The output holds level 1 at a cost of 5 levels and 1 book, and the left input pickaxe
        // itself stays unenchanted.
        assertEquals(1, EnchantmentHelper.m_44843_(ModEnchantments.MINING_UPGRADE.get(), event.getOutput()));
        assertEquals(5, event.getCost());
        assertEquals(1, event.getMaterialCost());
        assertEquals(0, EnchantmentHelper.m_44843_(ModEnchantments.MINING_UPGRADE.get(), pickaxe));

        // Builds a 49-block wall at z = -3 and puts one extra block behind it at z = -4. Replacing
        // (1,65,-3) with Blocks.f_50493_ leaves 48 blocks of f_50069_ in the wall.
        fill(level, Blocks.f_50069_, -3, 62, -3, 3, 68, -3);
        fill(level, Blocks.f_50069_, 0, 65, -4, 0, 65, -4);
        level.m_7731_(new BlockPos(1, 65, -3), Blocks.f_50493_.m_49966_(), 3);
        // Yaw 180 and pitch 0 face the player toward the wall, so the break at (0,65,-3) spreads
        // across the wall's plane.
        player.m_6034_(0.5, 64, 0.5);
        player.setRot(180, 0);
        player.m_150109_().m_6836_(0, event.getOutput());
        player.f_8941_.m_9280_(new BlockPos(0, 65, -3));
        // The 4-star pickaxe clears the 5×5 square from x -2..2 and y 63..67. That is 25
        // positions, less the kept Blocks.f_50493_, so 24 break and 48 - 24 remain; the block
        // behind the wall is untouched.
        assertEquals(0, count(level, Blocks.f_50069_, -2, 63, -3, 2, 67, -3));
        assertEquals(Blocks.f_50493_, level.m_8055_(new BlockPos(1, 65, -3)).m_60734_());
        assertEquals(48 - 24, count(level, Blocks.f_50069_, -3, 62, -3, 3, 68, -3));
        assertEquals(Blocks.f_50069_, level.m_8055_(new BlockPos(0, 65, -4)).m_60734_());

        // Lays a 5 × 7 floor of 35 blocks at y = 63 and puts one block beneath its centre.
        fill(level, Blocks.f_50493_, 8, 63, -3, 12, 63, 3);
        fill(level, Blocks.f_50493_, 10, 62, 0, 10, 62, 0);
        player.m_6034_(10.5, 64, 0.5);
        // Pitch 90 aims the square across the floor. The 3-star shovel clears the 3×3 square from
        // x 9..11 and z -1..1, leaving 35 - 9 = 26, and the block under it at y 62 stays.
        player.setRot(0, 90);
        player.m_150109_().m_6836_(0, anvil(player, gear("iron_shovel_3star"), miningBook()).getOutput());
        player.f_8941_.m_9280_(new BlockPos(10, 63, 0));
        assertEquals(0, count(level, Blocks.f_50493_, 9, 63, -1, 11, 63, 1));
        assertEquals(35 - 9, count(level, Blocks.f_50493_, 8, 63, -3, 12, 63, 3));
        assertEquals(Blocks.f_50493_, level.m_8055_(new BlockPos(10, 62, 0)).m_60734_());
    }

    /**
     * The 2-star pickaxe has the enchantment but too few stars, and the 5-star one lacks it. The
     * wall is refilled to 49 for each, and each must remove only the one block hit.
     */
    @Test
    void onlyTheOneBlockBreaksBelowThreeStarsOrWithoutTheEnchantment() {
        ServerPlayer player = TestWorld.start();
        ServerLevel level = player.m_284548_();
        player.m_6034_(0.5, 64, 0.5);
        player.setRot(180, 0);
        ItemStack twoStar = anvil(player, gear("netherite_pickaxe_2star"), miningBook()).getOutput();
        for (ItemStack tool : List.of(twoStar, gear("netherite_pickaxe_5star"))) {
            fill(level, Blocks.f_50069_, -3, 62, -3, 3, 68, -3);
            player.m_150109_().m_6836_(0, tool);
            player.f_8941_.m_9280_(new BlockPos(0, 65, -3));
            assertEquals(48, count(level, Blocks.f_50069_, -3, 62, -3, 3, 68, -3), tool.toString());
        }
    }

    /**
     * The anvil must give an empty output for a non-gear item with the mining book, for gear with
     * a Range Upgrade book, and for gear with Items.f_42415_. An axe still accepts the mining
     * book.
     */
    @Test
    void anvilRefusesOtherItemsAndBooks() {
        ServerPlayer player = TestWorld.start();
        ItemStack rangeBook = new ItemStack(Items.f_42690_);
        EnchantedBookItem.m_41153_(rangeBook, new EnchantmentInstance(ModEnchantments.RANGE_UPGRADE.get(), 1));
        assertTrue(anvil(player, new ItemStack(Items.f_42383_), miningBook()).getOutput().m_41619_());
        assertTrue(anvil(player, gear("diamond_pickaxe_3star"), rangeBook).getOutput().m_41619_());
        assertTrue(anvil(player, gear("diamond_pickaxe_3star"), new ItemStack(Items.f_42415_)).getOutput().m_41619_());
        assertEquals(1, EnchantmentHelper.m_44843_(ModEnchantments.MINING_UPGRADE.get(), anvil(player, gear("netherite_axe_3star"), miningBook()).getOutput()));
    }

    @Test
    void rangeUpgradeAddsReachInTheMainHandOnly() {
        ServerPlayer player = TestWorld.start();
        Enchantment range = ModEnchantments.RANGE_UPGRADE.get();
        ItemStack sword = gear("diamond_sword_3star");
        // Sets Range Upgrade at level 1 directly. The main hand then gains 3.0 block reach and 3.0
        // entity reach beside its usual damage, while the off hand gets nothing and an unenchanted
        // sword gets no reach.
        EnchantmentHelper.m_44865_(Map.of(range, 1), sword);
        Multimap<Attribute, AttributeModifier> main = sword.getAttributeModifiers(EquipmentSlot.MAINHAND);
        assertEquals(3.0, amount(main, ForgeMod.BLOCK_REACH.get()), EPS);
        assertEquals(3.0, amount(main, ForgeMod.ENTITY_REACH.get()), EPS);
        assertTrue(main.containsKey(Attributes.f_22281_));
        assertTrue(sword.getAttributeModifiers(EquipmentSlot.OFFHAND).isEmpty());
        assertFalse(gear("diamond_sword_3star").getAttributeModifiers(EquipmentSlot.MAINHAND).containsKey(ForgeMod.BLOCK_REACH.get()));

        player.m_150109_().m_6836_(0, sword);
        Host.tick(1);
        // Held from slot 0, reach reads 4.5 + 3.0 = 7.5. Once f_35977_ is set to 1 and a tick
        // passes, it drops back to 4.5, so the bonus follows what is held.
        assertEquals(4.5 + 3.0, player.getAttributeValue(ForgeMod.BLOCK_REACH.get()), EPS);
        player.m_150109_().f_35977_ = 1;
        Host.tick(1);
        assertEquals(4.5, player.getAttributeValue(ForgeMod.BLOCK_REACH.get()), EPS);
    }
}
