/*
 * Entry class the mod loader constructs. Its constructor hands the mod event bus to each deferred
 * register, attaches four lifecycle listeners to that bus, registers the network messages, and
 * subscribes this instance to the game event bus, adding MoneyHUD there on clients only. The
 * listeners load trade and profile config and register triggers during common setup, register the
 * PlayerMoney capability, give the custom trader entity its attributes, and set the runic hearth's
 * render layer during client setup.
 */
package me.frank.innovation_economy;

import me.frank.innovation_economy.client.MoneyHUD;
import me.frank.innovation_economy.common.PlayerMoney;
import me.frank.innovation_economy.common.advancement.ModTriggers;
import me.frank.innovation_economy.common.config.ProfileConfig;
import me.frank.innovation_economy.common.config.TradeConfig;
import me.frank.innovation_economy.common.entity.CustomTraderEntity;
import me.frank.innovation_economy.common.networking.ModMessages;
import me.frank.innovation_economy.common.recipe.ModRecipes;
import me.frank.innovation_economy.common.registration.ModBlockEntityTypes;
import me.frank.innovation_economy.common.registration.ModEnchantments;
import me.frank.innovation_economy.common.registration.ModMenuTypes;
import me.frank.innovation_economy.common.registry.ModEntities;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The id here must equal MOD_ID, which the deferred registers use as their namespace.
 */
@Mod("innovation_economy")
public class InnovationEconomy {
    public static final String MOD_ID = "innovation_economy";

    public InnovationEconomy() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each register is attached while the mod is being constructed, before the registry events
        // on this bus fire, so its entries can be registered in time.
        ModSounds.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModBlockEntityTypes.register(modEventBus);
        ModRecipes.register(modEventBus);
        ModEnchantments.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::registerAttributes);

        ModMessages.register();

        MinecraftForge.EVENT_BUS.register(this);

        // MoneyHUD is subscribed only on the physical client, so a dedicated server never reaches
        // that client class through this constructor.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(MoneyHUD.class);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs these steps on the main thread after the parallel setup phase, so
        // config loading and trigger registration are not run concurrently with other mods' setup.
        event.enqueueWork(() -> {
            TradeConfig.load();
            ProfileConfig.load();
            ModTriggers.register();
        });
    }

    private void registerCapabilities(final RegisterCapabilitiesEvent event) {
        event.register(PlayerMoney.class);
    }

    private void registerAttributes(final EntityAttributeCreationEvent event) {
        // Builds the trader's attribute set and pairs it with the entity type; the type needs this
        // entry before its entities can be created.
        event.put(ModEntities.CUSTOM_TRADER.get(), CustomTraderEntity.createAttributes().m_22265_());
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Render layers are client-only state, so this is done in client setup and deferred to
            // the main thread.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.RUNIC_HEARTH.get(), RenderType.m_110463_());
        });
    }
}
