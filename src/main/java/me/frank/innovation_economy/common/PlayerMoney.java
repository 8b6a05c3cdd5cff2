/*
 * Holds two int balances with no bounds: the add methods accept negative amounts and can drive a
 * balance below zero. saveNBTData and loadNBTData use the same two keys, "coins" and "emeralds",
 * so renaming either side loses saved balances.
 */
package me.frank.innovation_economy.common;

import net.minecraft.nbt.CompoundTag;

/**
 * The coin and emerald balances of one player, kept in the player's money capability.
 */
public class PlayerMoney {
    private int coins;
    private int emeralds;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void addCoins(int amount) {
        this.coins += amount;
    }

    public int getEmeralds() {
        return emeralds;
    }

    public void setEmeralds(int emeralds) {
        this.emeralds = emeralds;
    }

    public void addEmeralds(int amount) {
        this.emeralds += amount;
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128405_("coins", coins);
        nbt.m_128405_("emeralds", emeralds);
    }

    public void loadNBTData(CompoundTag nbt) {
        coins = nbt.m_128451_("coins");
        emeralds = nbt.m_128451_("emeralds");
    }
}
