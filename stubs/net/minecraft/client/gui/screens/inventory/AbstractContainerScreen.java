// Stand-in for Minecraft's AbstractContainerScreen (not the real class): a screen over a menu; draws its slots and labels, and sends slot clicks to the server's menu.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.inventoryLabelY = f_97727_ - 94;
    }

    public T getMenu() { return f_97732_; }

    /** Centres the image on the screen. */
    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** Background, widgets, then the slot stacks and the labels relative to the image's corner. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) {
                graphics.m_280480_(stack, slot.f_40220_, slot.f_40221_);
                graphics.m_280370_(f_96547_, stack, slot.f_40220_, slot.f_40221_);
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, titleLabelY, 4210752, false);
        graphics.m_280614_(f_96547_, f_169604_, inventoryLabelX, inventoryLabelY, 4210752, false);
    }

    /** The tooltip of the stack under the pointer. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        Slot slot = findSlot(mouseX, mouseY);
        if (slot != null && slot.m_6657_()) graphics.m_280153_(f_96547_, slot.m_7993_(), mouseX, mouseY);
    }

    @Override
    public void tick() {
        super.tick();
        m_181908_();
    }

    protected void m_181908_() {}

    /** The slot whose 16x16 square (with a pixel's margin) holds the point, or null. */
    @Nullable
    protected Slot findSlot(double mouseX, double mouseY) {
        double x = mouseX - f_97735_;
        double y = mouseY - f_97736_;
        for (Slot slot : f_97732_.f_38839_) {
            if (x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17) return slot;
        }
        return null;
    }

    /** Widgets first; else a click on a slot (shift held: quick move). */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null || button > 1) return false;
        slotClicked(slot, f_97732_.f_38839_.indexOf(slot), button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }

    /** Keys 1..9 swap the slot under the pointer with that hotbar slot, F with the offhand (40); Q throws from it. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (f_96541_ == null) return false;
        Slot slot = findSlot(f_96541_.mouseX, f_96541_.mouseY);
        if (slot == null) return false;
        int slotId = f_97732_.f_38839_.indexOf(slot);
        if (keyCode >= 49 && keyCode <= 57) {
            slotClicked(slot, slotId, keyCode - 49, ClickType.SWAP);
            return true;
        }
        if (keyCode == 70) {
            slotClicked(slot, slotId, 40, ClickType.SWAP);
            return true;
        }
        if (keyCode == 81 && slot.m_6657_()) {
            slotClicked(slot, slotId, (modifiers & 2) != 0 ? 1 : 0, ClickType.THROW);
            return true;
        }
        return false;
    }

    /** Sends the click to the menu the server holds for this player, as the game's click packet does. */
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType clickType) {
        if (f_96541_ != null && f_96541_.f_91074_ != null) f_96541_.f_91074_.sendContainerClick(f_97732_, slotId, button, clickType);
    }

    @Override
    public void onClose() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.onClose();
    }

    /** The client's menu is closed with the screen. */
    @Override
    public void removed() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) f_97732_.m_6877_(f_96541_.f_91074_);
    }

    @Override
    public boolean m_7043_() { return false; }
}
