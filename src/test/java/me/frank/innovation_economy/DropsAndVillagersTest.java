/*
 * Kills monsters with different damage sources and counts the item entities that appear. This
 * checks coin drops, the Bounty Hunter enchantment and burning drops, and that non-player kills
 * and CustomTrader kills pay nothing. It also posts a VillagerTradesEvent over hand-made listings
 * to check which f_42616_ costs and results become coins, which listings are left as they are, and
 * that the profile flag turns the conversion off.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import me.frank.innovation_economy.common.config.ProfileConfig;
import me.frank.innovation_economy.common.registration.ModEnchantments;
import me.frank.innovation_economy.common.registry.ModEntities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.VillagerTradesEvent;
import org.junit.jupiter.api.Test;

class DropsAndVillagersTest {

    /**
     * Places the victim in the player's level, snapshots the entity list, kills the victim and
     * sums every new ItemEntity's stack by item. Drops of one kind spread over several entities
     * therefore add up.
     */
    private static Map<Item, Integer> kill(ServerPlayer player, LivingEntity victim, DamageSource source) {
        victim.m_6034_(4.5, 64, 0.5);
        player.m_284548_().m_7967_(victim);
        List<Entity> before = new ArrayList<>(player.m_284548_().getEntities());
        victim.die(source);
        Map<Item, Integer> drops = new HashMap<>();
        for (Entity e : player.m_284548_().getEntities()) {
            if (!before.contains(e) && e instanceof ItemEntity item) drops.merge(item.m_32055_().m_41720_(), item.m_32055_().m_41613_(), Integer::sum);
        }
        return drops;
    }

    /**
     * Converts coin drops into copper: iron coin 10, copper coin pile 9, copper coin 1. Any other
     * item is ignored.
     */
    private static int copper(Map<Item, Integer> drops) {
        return drops.getOrDefault(ModItems.IRON_COIN.get(), 0) * 10 + drops.getOrDefault(ModItems.COPPER_COIN_PILE.get(), 0) * 9
                + drops.getOrDefault(ModItems.COPPER_COIN.get(), 0);
    }

    @Test
    void monstersKilledByAPlayerDropCoinsAndVindicatorsNoEmerald() {
        ServerPlayer player = TestWorld.start();
        Map<Integer, Map<Item, Integer>> byValue = new TreeMap<>();
        // Runs 100 kills and keeps one map per total value; a later kill with the same total
        // replaces the earlier map.
        for (int i = 0; i < 100; i++) {
            Map<Item, Integer> drops = kill(player, EntityType.VINDICATOR.create(player.m_284548_()), new DamageSource(DamageTypes.PLAYER_ATTACK, player));
            byValue.put(copper(drops), drops);
        }
        // Every total from 5 to 10 appears and no other. The maps for 7, 9 and 10 hold only seven
        // copper coins, one copper pile and one iron coin respectively, so nothing else drops with
        // them.
        assertEquals(Set.of(5, 6, 7, 8, 9, 10), byValue.keySet());
        assertEquals(Map.of(ModItems.COPPER_COIN.get(), 7), byValue.get(7));
        assertEquals(Map.of(ModItems.COPPER_COIN_PILE.get(), 1), byValue.get(9));
        assertEquals(Map.of(ModItems.IRON_COIN.get(), 1), byValue.get(10));

        ItemStack sword = new ItemStack(Items.f_42383_);
        EnchantmentHelper.m_44865_(Map.of(ModEnchantments.BOUNTY_HUNTER.get(), 2), sword);
        player.m_150109_().m_6836_(0, sword);
        // With Bounty Hunter II on the sword in slot 0, every one of 20 kills pays 40 to 50
        // copper.
        for (int i = 0; i < 20; i++) {
            int value = copper(kill(player, EntityType.VINDICATOR.create(player.m_284548_()), new DamageSource(DamageTypes.PLAYER_ATTACK, player)));
            assertTrue(value >= 40 && value <= 50, "bounty hunter II gave " + value);
        }
    }

    @Test
    void burningMonstersDropAshAndOnlyPlayerKilledMonstersPay() {
        ServerPlayer player = TestWorld.start();
        // MobBurnDropHandler always adds one ash and ForgeGameEvents.onMobDrops a second one half the time.
        Set<Map<Item, Integer>> burnt = new HashSet<>();
        // Uses f_268468_ damage with no attacker, so only ash can appear in the drops.
        for (int i = 0; i < 40; i++) burnt.add(kill(player, EntityType.VINDICATOR.create(player.m_284548_()), new DamageSource(DamageTypes.f_268468_, null)));
        assertEquals(Set.of(Map.of(ModItems.ASH.get(), 1), Map.of(ModItems.ASH.get(), 2)), burnt);
        // A mob attacker gets nothing, and a CustomTrader drops nothing whether killed by a player
        // or by f_268468_ damage.
        assertEquals(Map.of(), kill(player, EntityType.VINDICATOR.create(player.m_284548_()), new DamageSource(DamageTypes.MOB_ATTACK, EntityType.VINDICATOR.create(player.m_284548_()))));
        assertEquals(Map.of(), kill(player, ModEntities.CUSTOM_TRADER.get().create(player.m_284548_()), new DamageSource(DamageTypes.PLAYER_ATTACK, player)));
        assertEquals(Map.of(), kill(player, ModEntities.CUSTOM_TRADER.get().create(player.m_284548_()), new DamageSource(DamageTypes.f_268468_, null)));
    }

    /**
     * Every listing built here returns an offer with 2, 12, 5, 0.05 and 0, which assertOffer later
     * expects to survive conversion unchanged.
     */
    private static VillagerTrades.ItemListing listing(ItemStack costA, ItemStack costB, ItemStack result) {
        return (trader, random) -> new MerchantOffer(costA, costB, result, 2, 12, 5, 0.05F, 0);
    }

    /**
     * Tier 1 holds an f_42616_ cost, an f_42616_ result and one fixed offer. Tier 2 holds an
     * f_42616_ second cost with an f_42616_ result, plus a listing returning null. Tier 3 stays
     * empty. The event rewrites the lists in place, and the same map is returned.
     */
    private static Map<Integer, List<VillagerTrades.ItemListing>> postTrades(MerchantOffer plain) {
        Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
        trades.put(1, new ArrayList<>(List.of(
                listing(new ItemStack(Items.f_42616_, 3), ItemStack.f_41583_, new ItemStack(Items.f_42406_, 6)),
                listing(new ItemStack(Items.f_42416_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1)),
                (trader, random) -> plain)));
        trades.put(2, new ArrayList<>(List.of(
                listing(new ItemStack(Items.f_42406_), new ItemStack(Items.f_42616_, 7), new ItemStack(Items.f_42616_, 2)),
                (trader, random) -> null)));
        trades.put(3, new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades));
        return trades;
    }

    private static void assertOffer(MerchantOffer offer, ItemStack costA, ItemStack costB, ItemStack result) {
        assertTrue(ItemStack.m_41728_(costA, offer.m_45358_()), offer.m_45358_().toString());
        assertTrue(ItemStack.m_41728_(costB, offer.m_45364_()), offer.m_45364_().toString());
        assertTrue(ItemStack.m_41728_(result, offer.m_45368_()), offer.m_45368_().toString());
        assertEquals(2, offer.m_45371_());
        assertEquals(12, offer.m_45373_());
        assertEquals(5, offer.m_45379_());
        assertEquals(0.05F, offer.m_45378_());
    }

    @Test
    void villagerEmeraldTradesBecomeCoinTradesUnlessTheProfileDisablesIt() {
        ServerPlayer player = TestWorld.start();
        RandomSource random = RandomSource.m_216327_();
        MerchantOffer plain = new MerchantOffer(new ItemStack(Items.f_42415_), new ItemStack(Items.f_42406_), 4, 1, 0.05F);
        Map<Integer, List<VillagerTrades.ItemListing>> trades = postTrades(plain);
        List<VillagerTrades.ItemListing> one = trades.get(1);
        // An f_42616_ cost of 3 becomes 3 gold coins, while an f_42616_ result of 1 becomes 5 iron
        // coins; the other side of each trade stays as it was.
        assertOffer(one.get(0).m_213663_(player, random), new ItemStack(ModItems.GOLD_COIN.get(), 3), ItemStack.f_41583_, new ItemStack(Items.f_42406_, 6));
        assertOffer(one.get(1).m_213663_(player, random), new ItemStack(Items.f_42416_, 4), ItemStack.f_41583_, new ItemStack(ModItems.IRON_COIN.get(), 5));
        // The fixed offer contains no f_42616_ and comes back as the same instance.
        assertSame(plain, one.get(2).m_213663_(player, random));
        // In tier 2, a second cost of 7 becomes 7 gold coins, and a result of 2 becomes 1 gold
        // coin (2 times 50). The listing that returns null still returns null.
        assertOffer(trades.get(2).get(0).m_213663_(player, random), new ItemStack(Items.f_42406_), new ItemStack(ModItems.GOLD_COIN.get(), 7), new ItemStack(ModItems.GOLD_COIN.get(), 1));
        assertNull(trades.get(2).get(1).m_213663_(player, random));

        // ProfileConfig.INSTANCE is shared, so the finally block restores the flag for later tests
        // even if the assertion fails.
        ProfileConfig.INSTANCE.disableVillagerTradeConversion = true;
        try {
            assertOffer(postTrades(plain).get(1).get(0).m_213663_(player, random), new ItemStack(Items.f_42616_, 3), ItemStack.f_41583_, new ItemStack(Items.f_42406_, 6));
        } finally {
            ProfileConfig.INSTANCE.disableVillagerTradeConversion = false;
        }
    }
}
