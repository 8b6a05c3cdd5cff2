/*
 * Gives each player one PlayerMoney, exposes it only under PLAYER_MONEY, and moves its balances to
 * and from a CompoundTag when the player's data is saved or loaded.
 */
package me.frank.innovation_economy.common;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Attached to every player by ForgeGameEvents. The balances are saved with the player's data.
 */
public class PlayerMoneyProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<PlayerMoney> PLAYER_MONEY = CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerMoney money = new PlayerMoney();
    /**
     * The LazyOptional always hands out this same money instance, so every lookup reads and
     * changes one object.
     */
    private final LazyOptional<PlayerMoney> optional = LazyOptional.of(() -> money);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side argument is ignored, and any other capability gets an empty result.
        return cap == PLAYER_MONEY ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        money.saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loads into the existing instance instead of replacing it, so the cached optional keeps
        // pointing at the live balances.
        money.loadNBTData(nbt);
    }
}
