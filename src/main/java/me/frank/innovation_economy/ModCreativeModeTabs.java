/*
 * Registers two creative tabs through one deferred register tied to MOD_ID; register must be
 * called with the mod event bus for either tab to exist. The economy tab lists coins, piles,
 * utility items, the shop block, runestones, smithing templates, ore, hearth, ash, the trader
 * spawn egg and three enchanted books built on the fly. The gear tab builds ids from material,
 * tool or armour piece and star level and lists only those present in ModItems.UPGRADED_GEAR, so
 * its contents follow whatever that map holds.
 */
package me.frank.innovation_economy;

import me.frank.innovation_economy.common.registration.ModEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    /**
     * Entries registered here take MOD_ID as their namespace, so the tabs become
     * innovation_economy:economy_tab and innovation_economy:enhanced_gear_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, InnovationEconomy.MOD_ID);

    /**
     * The tab is built inside a supplier and its contents inside a callback, so the item and block
     * get() calls run when those are invoked, after the items are registered, rather than when the
     * class loads.
     */
    public static final RegistryObject<CreativeModeTab> ECONOMY_TAB = CREATIVE_MODE_TABS.register("economy_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.COIN_PURSE.get()))
                    .m_257941_(Component.m_237115_("creativetab.economy_tab"))
                    .m_257501_((parameters, output) -> {
                        // Entries appear in the order they are added: coins from lowest tier to
                        // highest, then their piles in the same order.
                        output.m_246326_(ModItems.COPPER_COIN.get());
                        output.m_246326_(ModItems.IRON_COIN.get());
                        output.m_246326_(ModItems.GOLD_COIN.get());
                        output.m_246326_(ModItems.DIAMOND_COIN.get());
                        output.m_246326_(ModItems.NETHERITE_COIN.get());
                        output.m_246326_(ModItems.COPPER_COIN_PILE.get());
                        output.m_246326_(ModItems.IRON_COIN_PILE.get());
                        output.m_246326_(ModItems.GOLD_COIN_PILE.get());
                        output.m_246326_(ModItems.DIAMOND_COIN_PILE.get());
                        output.m_246326_(ModItems.NETHERITE_COIN_PILE.get());
                        output.m_246326_(ModItems.CREDIT_CARD.get());
                        output.m_246326_(ModItems.PACKAGE.get());
                        output.m_246326_(ModItems.TICKET.get());
                        output.m_246326_(ModItems.MAGIC_CRYSTAL.get());
                        output.m_246326_(ModItems.COIN_PURSE.get());

                        // The shop block sits between the utility items and the runestones; its
                        // place in this sequence fixes its place in the tab.
                        output.m_246326_(ModBlocks.SHOP_BLOCK.get());

                        // Runestones are grouped by colour, each in tiers 1 to 3.
                        output.m_246326_(ModItems.GREEN_RUNESTONE_1.get());
                        output.m_246326_(ModItems.GREEN_RUNESTONE_2.get());
                        output.m_246326_(ModItems.GREEN_RUNESTONE_3.get());
                        output.m_246326_(ModItems.BLUE_RUNESTONE_1.get());
                        output.m_246326_(ModItems.BLUE_RUNESTONE_2.get());
                        output.m_246326_(ModItems.BLUE_RUNESTONE_3.get());
                        output.m_246326_(ModItems.YELLOW_RUNESTONE_1.get());
                        output.m_246326_(ModItems.YELLOW_RUNESTONE_2.get());
                        output.m_246326_(ModItems.YELLOW_RUNESTONE_3.get());
                        output.m_246326_(ModItems.RED_RUNESTONE_1.get());
                        output.m_246326_(ModItems.RED_RUNESTONE_2.get());
                        output.m_246326_(ModItems.RED_RUNESTONE_3.get());

                        output.m_246326_(ModItems.BASIC_RUNE_SMITHING_TEMPLATE.get());
                        output.m_246326_(ModItems.ADVANCED_RUNE_SMITHING_TEMPLATE.get());
                        output.m_246326_(ModItems.MASTER_RUNE_SMITHING_TEMPLATE.get());
                        output.m_246326_(ModItems.LEGENDARY_RUNE_SMITHING_TEMPLATE.get());

                        output.m_246326_(ModBlocks.RAINBOW_ORE.get());
                        output.m_246326_(ModBlocks.RUNIC_HEARTH.get());
                        output.m_246326_(ModItems.ASH.get());
                        output.m_246326_(ModItems.CUSTOM_TRADER_SPAWN_EGG.get());

                        // Each book is a fresh stack of Items.f_42690_ carrying one stored
                        // enchantment, added as a stack rather than as an item, so the enchantment
                        // stays with it.
                        ItemStack miningBook = new ItemStack(Items.f_42690_);
                        EnchantedBookItem.m_41153_(miningBook, new EnchantmentInstance(ModEnchantments.MINING_UPGRADE.get(), 1));
                        output.m_246342_(miningBook);

                        ItemStack rangeBook = new ItemStack(Items.f_42690_);
                        EnchantedBookItem.m_41153_(rangeBook, new EnchantmentInstance(ModEnchantments.RANGE_UPGRADE.get(), 1));
                        output.m_246342_(rangeBook);

                        ItemStack bountyBook = new ItemStack(Items.f_42690_);
                        // Bounty hunter is shown at level 5 while the other two books are at level
                        // 1.
                        EnchantedBookItem.m_41153_(bountyBook, new EnchantmentInstance(ModEnchantments.BOUNTY_HUNTER.get(), 5));
                        output.m_246342_(bountyBook);
                    })
                    .m_257652_());

    public static final RegistryObject<CreativeModeTab> ENHANCED_GEAR_TAB = CREATIVE_MODE_TABS.register("enhanced_gear_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> {
                        // Falls back to Items.f_42393_ when the map lacks the 5-star netherite
                        // sword, so the tab still has an icon if that entry is missing.
                        if (ModItems.UPGRADED_GEAR.containsKey("netherite_sword_5star")) {
                            return new ItemStack(ModItems.UPGRADED_GEAR.get("netherite_sword_5star").get());
                        }
                        return new ItemStack(Items.f_42393_);
                    })
                    .m_257941_(Component.m_237115_("creativetab.innovation_economy.enhanced_gear"))
                    .m_257501_((parameters, output) -> {
                        String[] materials = {"iron", "diamond", "netherite"};
                        String[] tools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
                        String[] armors = {"helmet", "chestplate", "leggings", "boots"};

                        // Star level is the outer loop, so all 2-star gear lists before any 3-star
                        // gear; for example star 3, material diamond and tool axe build
                        // "diamond_axe_3star". In all, 4 × 3 × 5 tool ids and 4 × 3 × 4 armour
                        // ids, 108 in total, are tried.
                        for (int star = 2; star <= 5; star++) {
                            for (String mat : materials) {
                                for (String tool : tools) {
                                    String id = mat + "_" + tool + "_" + star + "star";
                                    // Ids absent from the map are skipped, so gaps in the gear set
                                    // leave no empty entries.
                                    if (ModItems.UPGRADED_GEAR.containsKey(id)) {
                                        output.m_246326_(ModItems.UPGRADED_GEAR.get(id).get());
                                    }
                                }
                            }
                            // Within each star level, armour follows all of that level's tools.
                            for (String mat : materials) {
                                for (String armor : armors) {
                                    String id = mat + "_" + armor + "_" + star + "star";
                                    if (ModItems.UPGRADED_GEAR.containsKey(id)) {
                                        output.m_246326_(ModItems.UPGRADED_GEAR.get(id).get());
                                    }
                                }
                            }
                        }
                    })
                    .m_257652_());

    /**
     * Must be called with the mod event bus while the mod is constructed, as InnovationEconomy
     * does; otherwise neither tab is registered.
     */
    public static void register(IEventBus eventBus) { CREATIVE_MODE_TABS.register(eventBus); }
}
