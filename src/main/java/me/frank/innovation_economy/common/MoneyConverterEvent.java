package me.frank.innovation_economy.common;

import java.util.HashMap;
import java.util.Map;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.ModSounds;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.networking.S2CSyncMoneyPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Turns a right-click with a coin or an emerald into a deposit on the player's money capability.
 */
@Mod.EventBusSubscriber(modid = "innovation_economy")
public class MoneyConverterEvent {

    // Data registry table: maps each custom coin item to its value in the game
    public static final Map<RegistryObject<Item>, Integer> COIN_REGISTRY_VALUES = new HashMap<>();

    // Static initialization block, pre-register the multipliers corresponding to each currency for the system to use
    static {
        // Single coins (Single Coins)
        COIN_REGISTRY_VALUES.put(ModItems.COPPER_COIN, 1);
        // Each tier is worth ten of the tier below it: 1, 10, 100, 1000 and 10000.
        COIN_REGISTRY_VALUES.put(ModItems.IRON_COIN, 10);
        COIN_REGISTRY_VALUES.put(ModItems.GOLD_COIN, 100);
        COIN_REGISTRY_VALUES.put(ModItems.DIAMOND_COIN, 1000);
        COIN_REGISTRY_VALUES.put(ModItems.NETHERITE_COIN, 10000);

        // Bundle coins (Piles): each pile is worth nine single coins of the same kind
        COIN_REGISTRY_VALUES.put(ModItems.COPPER_COIN_PILE, 9);        // 9 * 1 = 9
        COIN_REGISTRY_VALUES.put(ModItems.IRON_COIN_PILE, 90);        // 9 * 10 = 90
        COIN_REGISTRY_VALUES.put(ModItems.GOLD_COIN_PILE, 900);        // 9 * 100 = 900
        COIN_REGISTRY_VALUES.put(ModItems.DIAMOND_COIN_PILE, 9000);       // 9 * 1000 = 9000
        COIN_REGISTRY_VALUES.put(ModItems.NETHERITE_COIN_PILE, 90000);    // 9 * 10000 = 90000
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // Intercept actions when the player right clicks with an item.
        if (event.getLevel().m_5776_()) return;

        // ================= Storing currency =================
        // Check first if it is our currency. If so, there is no need to check for emeralds; the event will intercept and terminate directly.
        for (Map.Entry<RegistryObject<Item>, Integer> entry : COIN_REGISTRY_VALUES.entrySet()) {
            // The first matching coin entry deposits the whole stack and ends handling, so an
            // emerald check never runs for coins.
            if (stack.m_150930_(entry.getKey().get())) {
                // emeraldAdd is 0, so only the coin balance grows.
                processExchange(player, stack, entry.getValue(), 0, "§6Coin");
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true); // Cancel the event to prevent triggering the item's default logic, such as shooting arrows
                return;
            }
        }

        // ================= Storing Emeralds =================
        // Triggered only when the player is not holding any of our coinage
        if (stack.m_150930_(Items.f_42616_)) {
            // Each emerald adds 1 to the emerald balance, and no coins are added.
            processExchange(player, stack, 0, 1, "§aEmerald");
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    /**
     * Unified Deposit Execution for the whole held stack
     */
    private static void processExchange(Player player, ItemStack stack, int coinAdd, int emeraldAdd, String typeName) {
        // Read number of items held (calculate totals if packaged, e.g., 64 copper coins directly deposited into 64 copper coins' total value)
        int count = stack.m_41613_();

        // Without the capability nothing is deposited and the stack is left as it is.
        player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
            // Aggregate of multiplier quantities into totals
            int totalCoinAdd = coinAdd * count;
            // Example: 64 gold coin piles give 64 * 900 = 57600 coins.
            int totalEmeraldAdd = emeraldAdd * count;

            // Writing Player Wallet Data
            if (totalCoinAdd > 0) money.addCoins(totalCoinAdd);
            // A zero total skips its write. The sync, sound and message still run.
            if (totalEmeraldAdd > 0) money.addEmeralds(totalEmeraldAdd);

            // Synchronize new numbers to the player's client GUI
            ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), (ServerPlayer) player);

            // --- Items consumed: the whole stack is removed (except for creative mode players) ---
            if (!player.m_150110_().f_35937_) stack.m_41764_(0);

            // --- Completion Notification: Success Tone + HUD Pop-up ---
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.COIN_2.get(), SoundSource.PLAYERS, 0.5F, 1.0F);

            // Callers always pass 0 for one of the two rates, so the message shows whichever total
            // was deposited.
            int displayAmount = totalCoinAdd > 0 ? totalCoinAdd : totalEmeraldAdd;
            player.m_5661_(
                    Component.m_237110_("message.innovation_economy.money_deposited", typeName, displayAmount, count),
                    true);
        });
    }

    /**
     * Balance Synchronization When Player Clones (Death Returns)
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The original's capabilities are revived on every clone, not only after death. They are
        // invalidated once the balances are copied.
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // reviveCaps() Get the balance by forcing the re-activation of the old player capability data in advance when the player respawns.
        oldPlayer.reviveCaps();

        oldPlayer.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(oldMoney -> {
            newPlayer.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(newMoney -> {
                newMoney.setCoins(oldMoney.getCoins());
                newMoney.setEmeralds(oldMoney.getEmeralds());
            });
        });

        // Must come after the copy, because the old store can't be read once it is invalidated.
        oldPlayer.invalidateCaps();
    }

    /**
     * Force client UI sync on player respawn to prevent visual clearing
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        // Resends balances after respawn so the client display matches the copied values.
        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                ModMessages.sendToPlayer(new S2CSyncMoneyPacket(money.getCoins(), money.getEmeralds()), serverPlayer);
            });
        }
    }
}
