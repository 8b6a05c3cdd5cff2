/*
 * Checks how lottery pools load from data and how draws pick from them, using three pool ids: the
 * shipped example pool and two test pools. Each test restarts the world with some pools disabled
 * through ProfileConfig, then samples many draws. After each test the config goes back to the
 * default, with only the example pool disabled, and the third test asserts that default on a plain
 * start.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import me.frank.innovation_economy.common.config.ProfileConfig;
import me.frank.innovation_economy.common.lottery.LotteryPoolManager;
import me.frank.innovation_economy.common.lottery.LotteryPoolManager.LotteryResult;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LotteryPoolTest {
    static final String EXAMPLE = "innovation_economy:example_pool", PRIZES = "lottery_test:prizes", RULES = "lottery_test:rules";

    /** Starts a server whose pools load with these pools disabled (the first start loads the mod and its profile config). */
    static ServerPlayer startWithDisabled(String... pools) {
        TestWorld.start();
        ProfileConfig.INSTANCE.disabledPools = new ArrayList<>(List.of(pools));
        return TestWorld.start();
    }

    /**
     * Gives the count, item, quality and, if the prize has a tag, that tag, so the same prize at
     * another quality or with another tag counts as distinct.
     */
    static String describe(LotteryResult r) {
        return r.prize + " q" + r.quality + (r.prize.m_41783_() == null ? "" : " " + r.prize.m_41783_());
    }

    static List<LotteryResult> draws(int times) {
        List<LotteryResult> all = new ArrayList<>();
        // Flattens every result of each draw into one list, so sizes count results rather than
        // draws.
        for (int i = 0; i < times; i++) all.addAll(List.of(LotteryPoolManager.generateDrawResults()));
        return all;
    }

    @AfterEach
    void restoreConfig() {
        ProfileConfig.INSTANCE.disabledPools = new ArrayList<>(List.of(EXAMPLE));
    }

    @Test
    void loaderShiftsQualitiesAndSkipsOnlyBadEntries() {
        // Only the rules pool is left, and 200 draws must show exactly these four prize and
        // quality pairs, with the pearl carrying {Tier:2}.
        startWithDisabled(EXAMPLE, PRIZES);
        Set<String> seen = new TreeSet<>();
        for (LotteryResult r : draws(200)) seen.add(describe(r));
        assertEquals(Set.of("1 brick q4", "1 glowstone q0", "1 knowledge_book q2", "1 ender_pearl q3 {Tier:2}"), seen);
    }

    @Test
    void tiersFollowTheirWeightsThenEntryWeights() {
        startWithDisabled(EXAMPLE, RULES);
        Map<String, Integer> counts = new TreeMap<>();
        int[] tiers = new int[5];
        List<LotteryResult> all = draws(2000);
        for (LotteryResult r : all) {
            tiers[r.quality]++;
            counts.merge(r.prize.toString(), 1, Integer::sum);
        }
        // Expected tier shares in percent for qualities 0 to 4. Each observed share must be within
        // 2 points; for example, tier 0 needs between 48% and 52% of all results.
        int[] percent = {50, 20, 15, 10, 5};
        for (int q = 0; q < 5; q++) {
            assertEquals(percent[q], 100.0 * tiers[q] / all.size(), 2.0, "tier " + q);
        }
        // Within tier 0, 4 bread must make up 75% of the results, give or take 3 points.
        assertEquals(75.0, 100.0 * counts.get("4 bread") / tiers[0], 3.0);
        assertEquals(Set.of("4 bread", "2 cooked_beef", "1 golden_apple", "1 iron_sword", "3 diamond", "1 netherite_ingot"), counts.keySet());
    }

    @Test
    void disabledPoolsAreSkippedAndWithoutPoolsTheFallbackStands() {
        Set<String> exampleOnly = Set.of("16 bread", "8 cooked_beef", "8 iron_ingot", "1 green_runestone_1", "2 golden_apple", "1 enchanted_golden_apple");
        // A plain start keeps the default config, so no prize found only in the example pool may
        // appear.
        TestWorld.start();
        assertEquals(List.of(EXAMPLE), ProfileConfig.INSTANCE.disabledPools);
        for (LotteryResult r : draws(200)) assertFalse(exampleOnly.contains(r.prize.toString()), r.prize.toString());

        // With only the example pool left, 200 draws must show all nine of its prizes.
        startWithDisabled(PRIZES, RULES);
        Set<String> seen = new TreeSet<>();
        for (LotteryResult r : draws(200)) seen.add(r.prize.toString());
        assertEquals(Set.of("16 bread", "8 cooked_beef", "8 iron_ingot", "1 green_runestone_1", "2 golden_apple", "3 diamond",
                "1 iron_sword", "1 netherite_ingot", "1 enchanted_golden_apple"), seen);

        // With every pool disabled, each draw falls back to 1 iron ingot at quality 0, costing 100
        // coins, not paid in emeralds and not yet purchased.
        startWithDisabled(EXAMPLE, PRIZES, RULES);
        for (LotteryResult r : draws(3)) {
            assertEquals("1 iron_ingot q0", describe(r));
            assertEquals(100L, r.getFinalPrice());
            assertTrue(!r.isEmerald && !r.isPurchased);
        }
    }
}
