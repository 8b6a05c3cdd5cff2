/*
 * Keeps each player's lottery state in world saved data. Three maps keyed by player UUID hold five
 * prize slots, a stored game time and a Warned3Min flag. Static helpers fetch the instance through
 * get for the player's level, read or change one value, and call m_77762_ after writes. load and
 * m_7176_ convert the maps to and from a PlayersData list of NBT compounds. Slot indexes outside 0
 * to 4 read as defaults, and writes to them are ignored.
 */
package me.frank.innovation_economy.common.lottery;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class ServerLotteryData extends SavedData {
    private static final String DATA_NAME = "innovation_economy_lottery";

    // 单个栏位的数据包
    public static class SlotData {
        /**
         * These defaults are what an unset slot reads as: ItemStack.f_41583_, quality 0, price 0,
         * no discount, not emerald, not purchased.
         */
        public ItemStack prizeStack = ItemStack.f_41583_;
        public int quality = 0;
        public long basePrice = 0;
        public int discount = 0;
        public boolean isEmerald = false;
        public boolean isPurchased = false;

        public SlotData() {
        }

        public SlotData(ItemStack prizeStack, int quality, long basePrice, int discount, boolean isEmerald) {
            // Stores prizeStack.m_41777_() instead of the caller's stack, and f_41583_ when given
            // null, so prizeStack is never null after this constructor.
            this.prizeStack = prizeStack != null ? prizeStack.m_41777_() : ItemStack.f_41583_;
            this.quality = quality;
            this.basePrice = basePrice;
            this.discount = discount;
            this.isEmerald = isEmerald;
            // 初始状态为未购买
            this.isPurchased = false;
        }
    }

    /**
     * The three maps are filled independently: setStoreOpenGameTime and setWarned3Min add a UUID
     * without creating its slots, and getOrCreateSlots adds slots without touching the other two
     * maps.
     */
    private final Map<UUID, SlotData[]> playerSlots = new ConcurrentHashMap<>();
    private final Map<UUID, Long> playerGameTimes = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> playerWarned3Min = new ConcurrentHashMap<>();

    public static ServerLotteryData get(ServerLevel level) {
        // Passes load, the no-argument constructor and DATA_NAME to m_164861_ on the store reached
        // from the level; every static helper below works on the object this returns.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                ServerLotteryData::load,
                ServerLotteryData::new,
                DATA_NAME
        );
    }

    public static ServerLotteryData load(CompoundTag nbt) {
        ServerLotteryData data = new ServerLotteryData();
        // Tag type 10 is the NBT compound type, so only compound elements of PlayersData are read.
        ListTag playersList = nbt.m_128437_("PlayersData", 10);

        for (int i = 0; i < playersList.size(); i++) {
            CompoundTag playerTag = playersList.m_128728_(i);
            // An entry without a UUID key is dropped, since there is nothing to key its data by.
            if (!playerTag.m_128403_("UUID")) continue;

            UUID uuid = playerTag.m_128342_("UUID");
            long gameTime = playerTag.m_128454_("GameTime");
            data.playerGameTimes.put(uuid, gameTime);
            boolean warned3Min = playerTag.m_128471_("Warned3Min");
            data.playerWarned3Min.put(uuid, warned3Min);

            // 读取 5 个栏位
            SlotData[] slots = new SlotData[5];
            ListTag slotsList = playerTag.m_128437_("Slots", 10);

            // Always builds exactly five slots: a shorter saved list leaves default slots at the
            // end, and saved slots beyond the fifth are ignored.
            for (int s = 0; s < 5; s++) {
                SlotData slot = new SlotData();
                if (s < slotsList.size()) {
                    CompoundTag slotTag = slotsList.m_128728_(s);
                    // An Item key that is missing or not a compound leaves the slot at f_41583_;
                    // m_7176_ always writes an Item compound, possibly an empty one.
                    if (slotTag.m_128425_("Item", 10)) {
                        slot.prizeStack = ItemStack.m_41712_(slotTag.m_128469_("Item"));
                    } else {
                        slot.prizeStack = ItemStack.f_41583_;
                    }
                    slot.quality = slotTag.m_128451_("Quality");
                    slot.basePrice = slotTag.m_128454_("BasePrice");
                    slot.discount = slotTag.m_128451_("Discount");
                    slot.isEmerald = slotTag.m_128471_("IsEmerald");
                    slot.isPurchased = slotTag.m_128471_("IsPurchased");
                } else {
                    slot.prizeStack = ItemStack.f_41583_;
                }
                slots[s] = slot;
            }
            data.playerSlots.put(uuid, slots);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        ListTag playersList = new ListTag();

        // Only UUIDs with a slot array are written, and their game time and flag are looked up
        // with defaults 0 and false; a UUID present only in playerGameTimes or playerWarned3Min is
        // not written.
        for (Map.Entry<UUID, SlotData[]> entry : this.playerSlots.entrySet()) {
            UUID uuid = entry.getKey();
            SlotData[] slots = entry.getValue();

            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("UUID", uuid);
            playerTag.m_128356_("GameTime", this.playerGameTimes.getOrDefault(uuid, 0L));
            playerTag.m_128379_("Warned3Min", this.playerWarned3Min.getOrDefault(uuid, false));

            ListTag slotsList = new ListTag();
            if (slots != null) {
                for (SlotData slot : slots) {
                    CompoundTag slotTag = new CompoundTag();
                    CompoundTag itemTag = new CompoundTag();
                    // A null slot, or a stack for which m_41619_() is true, still gets an empty
                    // Item compound, and a null slot's fields are written as 0 or false, so the
                    // saved list keeps one entry per slot in order.
                    if (slot != null && slot.prizeStack != null && !slot.prizeStack.m_41619_()) {
                        slot.prizeStack.m_41739_(itemTag);
                    }
                    slotTag.m_128365_("Item", itemTag);
                    slotTag.m_128405_("Quality", slot != null ? slot.quality : 0);
                    slotTag.m_128356_("BasePrice", slot != null ? slot.basePrice : 0L);
                    slotTag.m_128405_("Discount", slot != null ? slot.discount : 0);
                    slotTag.m_128379_("IsEmerald", slot != null && slot.isEmerald);
                    slotTag.m_128379_("IsPurchased", slot != null && slot.isPurchased);
                    slotsList.add(slotTag);
                }
            }
            playerTag.m_128365_("Slots", slotsList);
            playersList.add(playerTag);
        }
        nbt.m_128365_("PlayersData", playersList);
        return nbt;
    }

    // 内部通用获取器：自动为新玩家分配空栏位数组
    private SlotData[] getOrCreateSlots(UUID uuid) {
        // computeIfAbsent builds the five default slots once per UUID. Every slot accessor goes
        // through here, so even a read for an unseen player adds an array, although reads never
        // call m_77762_.
        return this.playerSlots.computeIfAbsent(uuid, k -> {
            SlotData[] slots = new SlotData[5];
            for (int i = 0; i < 5; i++) {
                slots[i] = new SlotData();
            }
            return slots;
        });
    }

    // ---- 全局状态读写 ----
    public static void setStoreOpenGameTime(ServerPlayer player, long gameTime) {
        ServerLotteryData data = get(player.m_284548_());
        data.playerGameTimes.put(player.m_20148_(), gameTime);
        data.m_77762_();
    }

    public static long getStoreOpenGameTime(ServerPlayer player) {
        ServerLotteryData data = get(player.m_284548_());
        // 0 is both the value for a player with no entry and the value resetToUnopened writes, so
        // a reset player reads the same as one never seen.
        return data.playerGameTimes.getOrDefault(player.m_20148_(), 0L);
    }

    public static boolean hasWarned3Min(ServerPlayer player) {
        ServerLotteryData data = get(player.m_284548_());
        return data.playerWarned3Min.getOrDefault(player.m_20148_(), false);
    }

    public static void setWarned3Min(ServerPlayer player, boolean warned) {
        ServerLotteryData data = get(player.m_284548_());
        data.playerWarned3Min.put(player.m_20148_(), warned);
        data.m_77762_();
    }

    public static void markDirty(ServerPlayer player) {
        ServerLotteryData data = get(player.m_284548_());
        data.m_77762_();
    }

    // 重置玩家数据
    public static void resetToUnopened(ServerPlayer player) {
        ServerLotteryData data = get(player.m_284548_());
        UUID playerUUID = player.m_20148_();

        // 标记为“从未开过店”
        data.playerGameTimes.put(playerUUID, 0L);
        data.playerWarned3Min.put(playerUUID, false);

        // 格式化 5 个栏位为空气
        SlotData[] slots = data.getOrCreateSlots(playerUUID);
        for (int i = 0; i < 5; i++) {
            slots[i] = new SlotData(ItemStack.f_41583_, 0, 0, 0, false);
        }

        data.m_77762_();
    }

    // ---- 栏位专属读写器 ----

    public static void setSlotData(ServerPlayer player, int slotIndex, ItemStack prize, int quality, long basePrice, int discount, boolean isEmerald) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        // An out-of-range index is ignored without calling m_77762_, but the player's slot array
        // has already been created by the line above.
        if (slotIndex >= 0 && slotIndex < 5) {
            slots[slotIndex] = new SlotData(prize, quality, basePrice, discount, isEmerald);
            data.m_77762_();
        }
    }

    public static int getQuality(ServerPlayer player, int slotIndex) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        return (slotIndex >= 0 && slotIndex < 5) ? slots[slotIndex].quality : 0;
    }

    public static boolean isPurchased(ServerPlayer player, int slotIndex) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        return (slotIndex >= 0 && slotIndex < 5) && slots[slotIndex].isPurchased;
    }

    public static void setPurchased(ServerPlayer player, int slotIndex, boolean purchased) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        if (slotIndex >= 0 && slotIndex < 5) {
            // Only the purchased flag changes; the prize, price and discount stay in the slot.
            slots[slotIndex].isPurchased = purchased;
            data.m_77762_();
        }
    }

    public static long getBasePrice(ServerPlayer player, int slotIndex) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        return (slotIndex >= 0 && slotIndex < 5) ? slots[slotIndex].basePrice : 0;
    }

    public static int getDiscount(ServerPlayer player, int slotIndex) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        return (slotIndex >= 0 && slotIndex < 5) ? slots[slotIndex].discount : 0;
    }

    public static boolean isEmerald(ServerPlayer player, int slotIndex) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        return (slotIndex >= 0 && slotIndex < 5) && slots[slotIndex].isEmerald;
    }

    public static ItemStack getPrizeStack(ServerPlayer player, int slotIndex) {
        ServerLotteryData data = get(player.m_284548_());
        SlotData[] slots = data.getOrCreateSlots(player.m_20148_());
        // Returns the stored stack object itself, not the result of m_41777_, so a caller that
        // changes it alters the saved slot.
        return (slotIndex >= 0 && slotIndex < 5) ? slots[slotIndex].prizeStack : ItemStack.f_41583_;
    }
}
