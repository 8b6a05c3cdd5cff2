/*
 * Client-side wiring for the mod. A nested class on the mod event bus registers two key mappings,
 * binds four menu types to screen constructors, adds a "trim_type" item property to armor among
 * the upgraded gear, and attaches the custom trader renderer. The outer class listens on the Forge
 * game bus for key presses and logout. Key presses toggle the money HUD, and logging out wipes the
 * lottery screen's static state so a later session starts from blank slots.
 */
package me.frank.innovation_economy.client;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.client.renderer.CustomTraderRenderer;
import me.frank.innovation_economy.common.registration.ModMenuTypes;
import me.frank.innovation_economy.common.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "innovation_economy", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Registration and setup events arrive on the mod bus, so this nested class names Bus.MOD; the
     * outer annotation leaves the bus at its Forge default, which carries the in-game events.
     */
    @Mod.EventBusSubscriber(modid = "innovation_economy", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModBusEvents {

        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(KeyBinding.TOGGLE_HUD_KEY);
            event.register(KeyBinding.OPEN_LOTTERY_KEY);
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Deferred with enqueueWork so the screen bindings and item properties are applied on
            // the main thread rather than inside the parallel setup phase.
            event.enqueueWork(() -> {
                // 注册菜单
                MenuScreens.m_96206_(ModMenuTypes.CREDIT_CARD_MENU.get(), (menu, inv, title) -> new CreditCardScreen(menu, inv, title));
                MenuScreens.m_96206_(ModMenuTypes.SHOP_MENU.get(), (menu, inv, title) -> new ShopScreen(menu, inv, title));
                MenuScreens.m_96206_(ModMenuTypes.COIN_PURSE_MENU.get(), (menu, inv, title) -> new CoinPurseScreen(menu, inv, title));
                MenuScreens.m_96206_(ModMenuTypes.RUNIC_HEARTH_MENU.get(), (menu, inv, title) -> new RunicHearthScreen(menu, inv, title));

                // 注册盔甲饰纹属性
                for (RegistryObject<Item> regItem : ModItems.UPGRADED_GEAR.values()) {
                    Item item = regItem.get();
                    // Only armor entries get the property; other upgraded gear is skipped.
                    if (item instanceof ArmorItem) {
                        ItemProperties.register(item, new ResourceLocation("trim_type"), (stack, levelClient, livingEntity, seed) -> {
                            // The registry access comes from the client level if one is given,
                            // else from the entity's level, else from the client's current world;
                            // with none of the three the property yields 0.0.
                            RegistryAccess registryAccess = (levelClient != null) ? levelClient.m_9598_() :
                                    (livingEntity != null) ? livingEntity.m_9236_().m_9598_() : null;
                            if (registryAccess == null && Minecraft.m_91087_().f_91073_ != null) {
                                registryAccess = Minecraft.m_91087_().f_91073_.m_9598_();
                            }
                            if (registryAccess == null) return 0.0F;
                            // A stack without a trim also maps to 0.0, so untrimmed armor and a
                            // missing world read the same value.
                            return ArmorTrim.m_266285_(registryAccess, stack)
                                    .map(trim -> trim.m_266210_().m_203334_().f_265933_())
                                    .orElse(0.0F);
                        });
                    }
                }
            });
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.CUSTOM_TRADER.get(), CustomTraderRenderer::new);
        }
    }

    // ==========================================
    //  事件处理：键盘输入
    // ==========================================

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // 检查按键是否被按下
        if (KeyBinding.TOGGLE_HUD_KEY.m_90859_()) {
            MoneyHUD.toggleVisible();
        }
    }

    // ==========================================
    //  事件处理：退出游戏清理抽奖数据
    // ==========================================

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // 重置抽奖界面的静态变量
        LotteryScreen.storeOpenGameTime = 0;
        LotteryScreen.hasLoadedDataOnce = false;

        // 清空所有槽位显示
        for(int i=0; i<LotteryScreen.prizeStacks.length; i++) {
            LotteryScreen.prizeStacks[i] = ItemStack.f_41583_;
            LotteryScreen.isPurchased[i] = false;
            LotteryScreen.qualities[i] = 0;
            LotteryScreen.discounts[i] = 0;
            LotteryScreen.originalPrices[i] = 0;
            LotteryScreen.isEmeraldCurrency[i] = false;
        }
    }
}
