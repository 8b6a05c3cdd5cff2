/*
 * Executes a shop trade picked by tab index, trade index and quantity, with prices read from the
 * server-side TradeConfig. Type 0 trades take the configured input items and pay the player in
 * coins or emeralds. Other types charge coins or emeralds, take the inputs, and, when outputs are
 * configured, give one package item whose NBT lists them. Each currency goes through the money
 * capability when the shop menu's first slot holds an item, and otherwise through coin or emerald
 * items in the inventory, with COIN_IDS and COIN_VALUES used to break and make change. A
 * successful trade fires advancement triggers, adds to a persistent trade count and plays a sound.
 */
package me.frank.innovation_economy.common.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.frank.innovation_economy.ModSounds;
import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.advancement.ModTriggers;
import me.frank.innovation_economy.common.config.TradeConfig;
import me.frank.innovation_economy.common.inventory.ShopMenu;
import me.frank.innovation_economy.economy.MarketVolatilityManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class C2STradePacket {
    private final int tabIndex;
    private final int tradeIndex;
    private final int quantity;
    /**
     * The flag only picks the currency; every amount comes from the config on the server.
     */
    private final boolean useCoin; // 客户端当前选择的支付方式

    /**
     * Parallel to COIN_VALUES and ordered by rising value; the greedy loops in deductCoins and
     * giveCoinsAsItems rely on that order.
     */
    private final String[] COIN_IDS = {
            "innovation_economy:copper_coin", "innovation_economy:copper_coin_pile",
            "innovation_economy:iron_coin", "innovation_economy:iron_coin_pile",
            "innovation_economy:gold_coin", "innovation_economy:gold_coin_pile",
            "innovation_economy:diamond_coin", "innovation_economy:diamond_coin_pile",
            "innovation_economy:netherite_coin", "innovation_economy:netherite_coin_pile"
    };

    /**
     * Each pile is worth nine of its coin, and each tier is worth ten of the one before, e.g. iron
     * coin 10 and iron pile 90.
     */
    private final long[] COIN_VALUES = {1L, 9L, 10L, 90L, 100L, 900L, 1000L, 9000L, 10000L, 90000L};

    public C2STradePacket(int tabIndex, int tradeIndex, int quantity, boolean useCoin) {
        this.tabIndex = tabIndex;
        this.tradeIndex = tradeIndex;
        this.quantity = quantity;
        this.useCoin = useCoin;
    }

    public C2STradePacket(FriendlyByteBuf buf) {
        this.tabIndex = buf.readInt();
        this.tradeIndex = buf.readInt();
        this.quantity = buf.readInt();
        this.useCoin = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.tabIndex);
        buf.writeInt(this.tradeIndex);
        buf.writeInt(this.quantity);
        buf.writeBoolean(this.useCoin);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // Zero or negative quantities are ignored, since every count and cost below is
            // multiplied by the quantity.
            if (quantity <= 0) return;

            TradeConfig.TradeEntry trade = null;
            // Takes the first tab whose tabIndex matches; an out-of-range tradeIndex leaves trade
            // null and still ends the search.
            if (TradeConfig.INSTANCE != null && TradeConfig.INSTANCE.tabs != null) {
                for (TradeConfig.TabTrades tab : TradeConfig.INSTANCE.tabs) {
                    if (tab.tabIndex == tabIndex) {
                        if (tradeIndex >= 0 && tradeIndex < tab.trades.size()) {
                            trade = tab.trades.get(tradeIndex);
                        }
                        break;
                    }
                }
            }
            if (trade == null) return;

            // Trades run only while a ShopMenu is open, and getCardStack reads the card slot from
            // that menu.
            if (!(player.f_36096_ instanceof ShopMenu)) return;

            // 获取当前市场价格倍率
            int currentMarketRatio = MarketVolatilityManager.get(player.m_284548_()).getCurrentRatio();
            // 按市场倍率计算金币总价
            long totalCoinAmount = (long) trade.getEffectiveCoinCost(currentMarketRatio) * quantity;
            long totalEmeraldAmount = (long) trade.emeraldCost * quantity;

            boolean tradeSuccess = false;

            // Type 0 takes items and pays out; any other type charges currency and gives goods.
            if (trade.type == 0) {
                if (!trade.inputs.isEmpty()) {
                    for (TradeConfig.TradeItem input : trade.inputs) {
                        long reqAmount = (long) input.count * quantity;
                        // Every input is checked before any is removed, so a single short input
                        // stops the trade with the inventory untouched.
                        if (getPlayerItemCount(player, input.id) < reqAmount) return;
                    }
                    for (TradeConfig.TradeItem input : trade.inputs) {
                        deductPlayerItem(player, input.id, input.count * quantity);
                    }
                }

                if (useCoin) {
                    // A total of zero or less pays nothing, but the trade still counts as a
                    // success.
                    if (totalCoinAmount > 0) rewardCoins(player, totalCoinAmount);
                } else {
                    if (totalEmeraldAmount > 0) rewardEmeralds(player, totalEmeraldAmount);
                }
                tradeSuccess = true;
            } else {
                // Inputs are checked here but removed only after payment succeeds, so a failed
                // payment takes no items.
                if (!trade.inputs.isEmpty()) {
                    for (TradeConfig.TradeItem input : trade.inputs) {
                        long reqAmount = (long) input.count * quantity;
                        if (getPlayerItemCount(player, input.id) < reqAmount) return;
                    }
                }
                // A packaged count must fit the int it is stored as, or the paid items are lost.
                for (TradeConfig.TradeItem out : trade.outputs) {
                    if ((long) out.count * quantity > Integer.MAX_VALUE) return;
                }

                // A cost of zero or less counts as paid without touching any balance.
                boolean paymentSuccess = useCoin ?
                        (totalCoinAmount <= 0 || deductCoins(player, totalCoinAmount)) :
                        (totalEmeraldAmount <= 0 || deductEmeralds(player, totalEmeraldAmount));

                if (paymentSuccess) {
                    if (!trade.inputs.isEmpty()) {
                        for (TradeConfig.TradeItem input : trade.inputs) {
                            deductPlayerItem(player, input.id, input.count * quantity);
                        }
                    }
                    if (!trade.outputs.isEmpty()) {
                        // 将产出物品打包进包裹物品的 NBT 中
                        Item packageItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("innovation_economy", "package"));
                        if (packageItem != null && packageItem != Items.f_41852_) {
                            ItemStack packageStack = new ItemStack(packageItem, 1);
                            CompoundTag nbt = new CompoundTag();
                            ListTag itemsList = new ListTag();

                            // Each output becomes an entry with its id and its count times
                            // quantity, stored in an "items" list on a single package stack.
                            for (TradeConfig.TradeItem out : trade.outputs) {
                                CompoundTag itemData = new CompoundTag();
                                itemData.m_128359_("id", out.id);
                                itemData.m_128405_("count", out.count * quantity);
                                itemsList.add(itemData);
                            }

                            nbt.m_128365_("items", itemsList);
                            packageStack.m_41751_(nbt);

                            if (!player.m_150109_().m_36054_(packageStack)) {
                                player.m_36176_(packageStack, false);
                            }
                        }
                    }
                    tradeSuccess = true;
                }
            }

            // The trade counter lives in the player's persistent data under a mod-prefixed key, so
            // it is kept separately for each player.
            if (tradeSuccess) {
                ModTriggers.FIRST_SHOP_PURCHASE.trigger(player);
                CompoundTag persistentData = player.getPersistentData();
                // 累计交易次数，用于成就判定
                int tradeCount = persistentData.m_128451_("innovation_economy_trade_count") + 1;
                persistentData.m_128405_("innovation_economy_trade_count", tradeCount);

                // This check fires the trigger on the 100th trade and on every trade after it.
                if (tradeCount >= 100) {
                    ModTriggers.SHOP_100_TRADES.trigger(player);
                }

                playPurchaseSound(player);
                player.f_36096_.m_38946_();
            }
        });
        // Always returns true and marks the packet handled before the queued work runs.
        context.setPacketHandled(true);
        return true;
    }

    /**
     * With a card, the capability balance is checked, lowered and synced; a missing capability
     * returns false. Without a card, coin items are paid greedily from the highest value down. If
     * a remainder smaller than any held coin is left, one larger coin is taken and change is
     * returned. Example: paying 95 with one iron pile and one iron coin takes the pile (remaining
     * 5), skips the iron coin because 10 > 5, then takes it in the change pass and returns 5 as
     * change.
     */
    private boolean deductCoins(ServerPlayer player, long amountToDeduct) {
        ItemStack cardStack = getCardStack(player);
        if (!cardStack.m_41619_()) {
            return player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).map(money -> {
                if (money.getCoins() >= amountToDeduct) {
                    money.setCoins((int)(money.getCoins() - amountToDeduct));
                    syncPlayerMoney(player, money.getCoins(), money.getEmeralds());
                    return true;
                }
                return false;
            }).orElse(false);
        } else {
            int[] availableCoins = new int[COIN_IDS.length];
            long totalCoins = 0;
            for (int i = 0; i < COIN_IDS.length; i++) {
                availableCoins[i] = getPlayerItemCount(player, COIN_IDS[i]);
                totalCoins += availableCoins[i] * COIN_VALUES[i];
            }
            // The total can be enough while the greedy plan still fails; that case returns false
            // later, before anything is removed.
            if (totalCoins < amountToDeduct) return false;

            Map<String, Integer> deductPlan = new HashMap<>();
            long remaining = amountToDeduct;
            long changeToGive = 0;

            // 先从面值最大的硬币开始扣除
            for (int i = COIN_IDS.length - 1; i >= 0; i--) {
                if (remaining <= 0) break;
                int count = availableCoins[i];
                long val = COIN_VALUES[i];
                if (count > 0 && val <= remaining) {
                    long needed = remaining / val;
                    int toDeduct = (int) Math.min(count, needed);
                    deductPlan.put(COIN_IDS[i], toDeduct);
                    remaining -= toDeduct * val;
                    availableCoins[i] -= toDeduct;
                }
            }

            // 剩余不足一枚时，用一枚更大面值的硬币支付并找零
            if (remaining > 0) {
                boolean foundChange = false;
                // The scan runs from the lowest value upward, so the smallest coin worth more than
                // the remainder is used, which keeps the change small.
                for (int i = 0; i < COIN_IDS.length; i++) {
                    if (COIN_VALUES[i] > remaining && availableCoins[i] > 0) {
                        deductPlan.put(COIN_IDS[i], deductPlan.getOrDefault(COIN_IDS[i], 0) + 1);
                        changeToGive = COIN_VALUES[i] - remaining;
                        remaining = 0;
                        foundChange = true;
                        break;
                    }
                }
                if (!foundChange) return false;
            }

            // Items are removed only after the plan is complete, so a plan that fails leaves the
            // inventory unchanged.
            for (Map.Entry<String, Integer> entry : deductPlan.entrySet()) {
                if (entry.getValue() > 0) deductPlayerItem(player, entry.getKey(), entry.getValue());
            }
            if (changeToGive > 0) giveCoinsAsItems(player, changeToGive);
            return true;
        }
    }

    private boolean deductEmeralds(ServerPlayer player, long amountToDeduct) {
        ItemStack cardStack = getCardStack(player);
        if (!cardStack.m_41619_()) {
            return player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).map(money -> {
                if (money.getEmeralds() >= amountToDeduct) {
                    money.setEmeralds((int)(money.getEmeralds() - amountToDeduct));
                    syncPlayerMoney(player, money.getCoins(), money.getEmeralds());
                    return true;
                }
                return false;
            }).orElse(false);
        } else {
            // Without a card, emerald items are counted and removed outside armor slots, with no
            // change needed.
            int emeralds = getPlayerItemCount(player, "minecraft:emerald");
            if (emeralds >= amountToDeduct) {
                deductPlayerItem(player, "minecraft:emerald", (int)amountToDeduct);
                return true;
            }
            return false;
        }
    }

    private void rewardCoins(ServerPlayer player, long amountToReward) {
        ItemStack cardStack = getCardStack(player);
        if (!cardStack.m_41619_()) {
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                // The sum is capped at Integer.MAX_VALUE before it is stored as an int.
                long newCoins = Math.min(Integer.MAX_VALUE, money.getCoins() + amountToReward);
                money.setCoins((int)newCoins);
                syncPlayerMoney(player, money.getCoins(), money.getEmeralds());
            });
        } else {
            giveCoinsAsItems(player, amountToReward);
        }
    }

    private void rewardEmeralds(ServerPlayer player, long amountToReward) {
        ItemStack cardStack = getCardStack(player);
        if (!cardStack.m_41619_()) {
            player.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(money -> {
                long newEmeralds = Math.min(Integer.MAX_VALUE, money.getEmeralds() + amountToReward);
                money.setEmeralds((int)newEmeralds);
                syncPlayerMoney(player, money.getCoins(), money.getEmeralds());
            });
        } else {
            // Emerald items are given in stacks of at most 64 until the whole amount is handed
            // out.
            long totalCount = amountToReward;
            while (totalCount > 0) {
                int stackSize = (int) Math.min(totalCount, 64);
                ItemStack emeraldStack = new ItemStack(Items.f_42616_, stackSize);
                if (!player.m_150109_().m_36054_(emeraldStack)) player.m_36176_(emeraldStack, false);
                totalCount -= stackSize;
            }
        }
    }

    /**
     * Breaks an amount into coins greedily from the highest value down, e.g. 1234 becomes one
     * diamond coin, two gold coins, three iron coins and four copper coins.
     */
    private void giveCoinsAsItems(ServerPlayer player, long amount) {
        long remaining = amount;
        for (int i = COIN_IDS.length - 1; i >= 0 && remaining > 0; i--) {
            long val = COIN_VALUES[i];
            long count = remaining / val;
            if (count > 0) {
                Item coinItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(COIN_IDS[i]));
                if (coinItem != null && coinItem != Items.f_41852_) {
                    long totalToGive = count;
                    while (totalToGive > 0) {
                        int stackSize = (int) Math.min(totalToGive, 64);
                        ItemStack stack = new ItemStack(coinItem, stackSize);
                        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
                        totalToGive -= stackSize;
                    }
                }
                remaining %= val;
            }
        }
    }

    /**
     * Returns the contents of the shop menu's first slot; any item there selects the card-backed
     * balance, and with no ShopMenu open it returns an empty stack.
     */
    private ItemStack getCardStack(ServerPlayer player) {
        if (player.f_36096_ instanceof ShopMenu shopMenu) {
            return shopMenu.m_38853_(0).m_7993_();
        }
        return ItemStack.f_41583_;
    }

    /**
     * Totals matching stacks by registry id over the whole inventory, skipping the slots
     * isArmorSlot flags.
     */
    private int getPlayerItemCount(ServerPlayer player, String itemId) {
        int count = 0;
        ResourceLocation targetRl = new ResourceLocation(itemId);
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (isArmorSlot(i)) continue;
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_() && targetRl.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Removes from the first matching slot onward, clearing whole stacks until the remainder fits
     * in one stack, which is then shrunk.
     */
    private void deductPlayerItem(ServerPlayer player, String itemId, int amountToDeduct) {
        ResourceLocation targetRl = new ResourceLocation(itemId);
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (isArmorSlot(i)) continue;
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_() && targetRl.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
                if (stack.m_41613_() >= amountToDeduct) {
                    stack.m_41774_(amountToDeduct);
                    return;
                } else {
                    amountToDeduct -= stack.m_41613_();
                    inv.m_6836_(i, ItemStack.f_41583_);
                }
            }
            if (amountToDeduct <= 0) return;
        }
    }

    /**
     * Indices 36 to 39 are skipped by both counting and removal, so coins or inputs held there are
     * neither counted nor taken.
     */
    private boolean isArmorSlot(int slot) { return slot >= 36 && slot <= 39; }

    /**
     * Exceptions are swallowed so a failed sync cannot abort the trade after the balance has
     * already changed.
     */
    private void syncPlayerMoney(ServerPlayer player, int coins, int emeralds) {
        try {
            ModMessages.sendToPlayer(new S2CSyncMoneyPacket(coins, emeralds), player);
        } catch (Exception ignored) {}
    }

    /**
     * If reading the registered sound throws, the same sound is looked up by id in the registry
     * instead.
     */
    private void playPurchaseSound(ServerPlayer player) {
        try {
            if (ModSounds.PURCHASE != null && ModSounds.PURCHASE.get() != null) {
                player.m_6330_(ModSounds.PURCHASE.get(), SoundSource.MASTER, 1.0F, 1.0F);
            }
        } catch (Exception e) {
            // 回退：直接从注册表查找音效
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("innovation_economy", "purchase"));
            if (soundEvent != null) {
                player.m_6330_(soundEvent, SoundSource.MASTER, 1.0F, 1.0F);
            }
        }
    }
}
