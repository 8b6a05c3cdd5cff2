/*
 * Registers the mod's four menu types. Each factory builds its menu on the client from the window
 * id, the player inventory and the extra buffer sent when the menu opens. The credit card factory
 * ignores the buffer and the coin purse factory reads one int, while the shop and hearth
 * constructors receive the buffer themselves, so whatever opens a menu must write exactly what its
 * reader expects.
 */
package me.frank.innovation_economy.common.registration;

import me.frank.innovation_economy.common.inventory.CoinPurseMenu;
import me.frank.innovation_economy.common.inventory.CreditCardMenu;
import me.frank.innovation_economy.common.inventory.RunicHearthMenu;
import me.frank.innovation_economy.common.inventory.ShopMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "innovation_economy");

    /**
     * The buffer is discarded, so nothing needs to be written when this menu opens.
     */
    public static final RegistryObject<MenuType<CreditCardMenu>> CREDIT_CARD_MENU = MENUS.register("credit_card_menu",
            () -> IForgeMenuType.create((windowId, inv, data) -> new CreditCardMenu(windowId, inv)));

    /**
     * The registry name is shop_gui, unlike the _menu suffix on the others; changing it changes
     * the registered id.
     */
    public static final RegistryObject<MenuType<ShopMenu>> SHOP_MENU = MENUS.register("shop_gui",
            () -> IForgeMenuType.create(ShopMenu::new));

    public static final RegistryObject<MenuType<CoinPurseMenu>> COIN_PURSE_MENU = MENUS.register("coin_purse_menu",
            () -> IForgeMenuType.create((windowId, inv, data) -> {
                // The opener must write this int first; it is passed to CoinPurseMenu as
                // slotIndex.
                int slotIndex = data.readInt();
                return new CoinPurseMenu(windowId, inv, slotIndex);
            }));

    public static final RegistryObject<MenuType<RunicHearthMenu>> RUNIC_HEARTH_MENU = MENUS.register("runic_hearth_menu",
            () -> IForgeMenuType.create(RunicHearthMenu::new));

    public static void register(IEventBus eventBus) { MENUS.register(eventBus); }
}
