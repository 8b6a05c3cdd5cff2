// Stand-in for Minecraft's AbstractContainerMenu (not the real class): a menu's slots, carried stack, data and click handling, kept in step with the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps a menu's slots, carried stack and data, moves stacks on clicks and quick moves, and
 * mirrors its state into a matching client menu.
 */
public abstract class AbstractContainerMenu {
    public static final int f_150389_ = -999;

    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** Closing: on the server, a carried stack goes back to the player's inventory (or is dropped). */
    public void m_6877_(Player player) {
        // The game drops the carried stack outright when the player is dead or disconnected; this
        // stub always tries the inventory first.
        if (!carried.m_41619_() && !player.m_9236_().m_5776_()) {
            giveBack(player, carried);
        }
        // This stub clears the carried stack on the client too; the game clears it only in its
        // server-player branch.
        carried = ItemStack.f_41583_;
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) player.m_36176_(stack, false);
    }

    /** Gives every stack of a menu-owned container back to the player, on the server. */
    protected void m_150411_(Player player, Container container) {
        if (player.m_9236_().m_5776_()) return;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) giveBack(player, stack);
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60734_() == block
                && distanceSqr(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    private static double distanceSqr(Player player, double x, double y, double z) {
        double dx = player.m_20185_() - x, dy = player.m_20186_() - y, dz = player.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves as much of the stack as fits into slots start (inclusive) to end (exclusive): first onto equal stacks, then into the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int limit = slot.m_5866_(there);
                    int total = there.m_41613_() + stack.m_41613_();
                    if (total <= limit) {
                        stack.m_41764_(0);
                        there.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (there.m_41613_() < limit) {
                        stack.m_41774_(limit - there.m_41613_());
                        there.m_41764_(limit);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** A click on a slot (slotId -999: outside the window) as the game handles PICKUP, QUICK_MOVE, SWAP, CLONE and THROW. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // This stub handles no dragging (QUICK_CRAFT) and no collecting of all of a kind
        // (PICKUP_ALL), since its ClickType lacks both; the game's menu handles them.
        Inventory inventory = player.m_150109_();
        if (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) {
            if (button != 0 && button != 1) return;
            if (slotId == f_150389_) {
                if (!carried.m_41619_()) {
                    if (button == 0) {
                        player.m_36176_(carried, true);
                        carried = ItemStack.f_41583_;
                    } else {
                        player.m_36176_(carried.m_41620_(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                    moved = m_7648_(player, slotId);
                }
            } else {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                ItemStack there = slot.m_7993_();
                if (there.m_41619_()) {
                    if (!carried.m_41619_()) {
                        carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                    }
                } else if (slot.m_8010_(player)) {
                    if (carried.m_41619_()) {
                        int count = button == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2;
                        Optional<ItemStack> taken = slot.m_150641_(count, Integer.MAX_VALUE, player);
                        taken.ifPresent(stack -> {
                            carried = stack;
                            slot.m_142406_(player, stack);
                        });
                    } else if (slot.m_5857_(carried)) {
                        if (ItemStack.m_150942_(there, carried)) {
                            carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                        } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                            slot.m_269060_(carried);
                            carried = there;
                        }
                    } else if (ItemStack.m_150942_(there, carried)) {
                        Optional<ItemStack> taken = slot.m_150641_(there.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                        taken.ifPresent(stack -> {
                            carried.m_41769_(stack.m_41613_());
                            slot.m_142406_(player, stack);
                        });
                    }
                }
                slot.m_6654_();
            }
        } else if (clickType == ClickType.SWAP) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack held = inventory.m_8020_(button);
            ItemStack there = slot.m_7993_();
            if (held.m_41619_() && there.m_41619_()) return;
            if (held.m_41619_()) {
                if (slot.m_8010_(player)) {
                    inventory.m_6836_(button, there);
                    slot.m_6405_(there.m_41613_());
                    slot.m_269060_(ItemStack.f_41583_);
                    slot.m_142406_(player, there);
                }
            } else if (there.m_41619_()) {
                if (slot.m_5857_(held)) {
                    int limit = slot.m_5866_(held);
                    if (held.m_41613_() > limit) {
                        slot.m_269060_(held.m_41620_(limit));
                    } else {
                        inventory.m_6836_(button, ItemStack.f_41583_);
                        slot.m_269060_(held);
                    }
                }
            } else if (slot.m_8010_(player) && slot.m_5857_(held)) {
                int limit = slot.m_5866_(held);
                if (held.m_41613_() > limit) {
                    slot.m_269060_(held.m_41620_(limit));
                    slot.m_142406_(player, there);
                    giveBack(player, there);
                } else {
                    inventory.m_6836_(button, there);
                    slot.m_269060_(held);
                    slot.m_142406_(player, there);
                }
            }
        } else if (clickType == ClickType.CLONE) {
            if (slotId < 0 || !player.m_150110_().f_35937_ || !carried.m_41619_()) return;
            Slot slot = f_38839_.get(slotId);
            if (slot.m_6657_()) {
                carried = slot.m_7993_().m_41777_();
                carried.m_41764_(carried.m_41741_());
            }
        } else if (clickType == ClickType.THROW) {
            if (slotId < 0 || !carried.m_41619_()) return;
            Slot slot = f_38839_.get(slotId);
            int count = button == 0 ? 1 : slot.m_7993_().m_41613_();
            ItemStack thrown = slot.m_150647_(count, Integer.MAX_VALUE, player);
            if (!thrown.m_41619_()) player.m_36176_(thrown, true);
        }
    }

    /**
     * Sends the changes to the client: when this process's player has this menu's client copy open (same window id and
     * type), that copy's slot stacks, carried stack and data are made equal to this menu's.
     */
    public void m_38946_() {
        // The game sends changed slots, carried stack and data to the client as packets through
        // its synchronizer; this stub writes them straight into the local player's open menu
        // object, so it only reaches a client in the same process.
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // This stub skips window id 0, though the game also syncs the player's own inventory menu,
        // which uses that id.
        if (local == null || f_38840_ == 0) return;
        AbstractContainerMenu client = local.f_36096_;
        if (client == null || client == this || client.f_38840_ != f_38840_ || client.menuType != menuType) return;
        for (int i = 0; i < Math.min(f_38839_.size(), client.f_38839_.size()); i++) {
            ItemStack mine = f_38839_.get(i).m_7993_();
            Slot theirs = client.f_38839_.get(i);
            if (!ItemStack.m_41728_(mine, theirs.m_7993_())) theirs.m_5852_(mine.m_41777_());
        }
        if (!ItemStack.m_41728_(carried, client.carried)) client.carried = carried.m_41777_();
        for (int d = 0; d < Math.min(dataSlots.size(), client.dataSlots.size()); d++) {
            ContainerData from = dataSlots.get(d), to = client.dataSlots.get(d);
            for (int i = 0; i < Math.min(from.m_6499_(), to.m_6499_()); i++) to.m_8050_(i, from.m_6413_(i));
        }
    }
}
