// Stand-in for Minecraft's MenuScreens (not the real class): the screen factory registered for each menu type, and opening a menu's screen on the client.
package net.minecraft.client.gui.screens;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new ConcurrentHashMap<>();

    public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /** Builds the registered screen for a menu, or null when its type has none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Inventory playerInventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        return constructor == null ? null : constructor.create(menu, playerInventory, title);
    }

    /** The client opens a menu the server opened: the menu becomes the player's, and its screen is set and initialised. */
    public static boolean openScreen(MenuType<?> type, Minecraft minecraft, AbstractContainerMenu menu, Component title) {
        if (minecraft.f_91074_ == null) return false;
        Screen screen = create(type, menu, minecraft.f_91074_.m_150109_(), title);
        if (screen == null) return false;
        minecraft.f_91074_.f_36096_ = menu;
        minecraft.m_91152_(screen);
        return true;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory playerInventory, Component title);
    }
}
