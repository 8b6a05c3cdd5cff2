/*
 * Checks that an unknown account reads zero and that addCoins keeps no floor.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import me.frank.innovation_economy.common.AccountManager;

import org.junit.jupiter.api.Test;

class AccountManagerTest {

    @Test
    void unknownReadsZeroAndAddCoinsAddsAlsoNegative() {
        UUID id = UUID.randomUUID();
        assertEquals(0, AccountManager.getCoins(id));
        assertEquals(0, AccountManager.getEmeralds(id));
        AccountManager.addCoins(id, 50);
        // 50 plus -80 gives -30, so the balance is allowed to go below zero.
        AccountManager.addCoins(id, -80);
        assertEquals(-30, AccountManager.getCoins(id));
    }
}
