/*
 * Keeps coin and emerald balances per player UUID in two static HashMaps, held only in memory. A
 * UUID with no entry reads as 0, and setters overwrite any earlier value.
 */
package me.frank.innovation_economy.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Account Manager
 * Uses static in-memory Maps to store player balances.
 */
public class AccountManager {
    private static final Map<UUID, Integer> COINS = new HashMap<>();
    private static final Map<UUID, Integer> EMERALDS = new HashMap<>();

    public static int getCoins(UUID uuid) {
        return COINS.getOrDefault(uuid, 0);
    }

    public static int getEmeralds(UUID uuid) {
        return EMERALDS.getOrDefault(uuid, 0);
    }

    public static void setCoins(UUID uuid, int amount) {
        COINS.put(uuid, amount);
    }

    public static void setEmeralds(UUID uuid, int amount) {
        EMERALDS.put(uuid, amount);
    }

    /**
     * Add coins to the account
     */
    public static void addCoins(UUID uuid, int amount) {
        // Read-then-write with plain int addition, so a balance near Integer.MAX_VALUE wraps to a
        // negative number, and a negative amount subtracts.
        setCoins(uuid, getCoins(uuid) + amount);
    }
}
