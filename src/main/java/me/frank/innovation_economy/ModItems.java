/*
 * Defines and queues the mod's items for Forge's deferred item registry: coins and coin piles, a
 * credit card, packages, tickets, runestones, smithing templates, a coin purse, a trader spawn
 * egg, and a generated set of upgraded iron, diamond and netherite gear. Every field goes through
 * the shared ITEMS register, and the static block also records each generated gear entry in
 * UPGRADED_GEAR under its registry id. Item objects are not built while the class loads. Each
 * supplier runs only once register(IEventBus) has attached ITEMS to a bus and Forge fires item
 * registration.
 */
package me.frank.innovation_economy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.frank.innovation_economy.common.item.UpgradableArmorItem;
import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableSwordItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;
import me.frank.innovation_economy.common.registry.ModEntities;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public class ModItems {
    /**
     * Must stay above every field that registers through it, because static fields initialise in
     * textual order and each registerCoin call below reads ITEMS.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "innovation_economy");

    /**
     * Each coin is an anonymous Item whose only extra behaviour is a tooltip line keyed by its
     * registry name.
     */
    public static final RegistryObject<Item> COPPER_COIN = registerCoin("copper_coin");
    public static final RegistryObject<Item> IRON_COIN = registerCoin("iron_coin");
    public static final RegistryObject<Item> GOLD_COIN = registerCoin("gold_coin");
    public static final RegistryObject<Item> DIAMOND_COIN = registerCoin("diamond_coin");
    public static final RegistryObject<Item> NETHERITE_COIN = registerCoin("netherite_coin");

    /**
     * Piles use the same helper as single coins, so they differ only by id and tooltip key, for
     * example tooltip.innovation_economy.copper_coin_pile.
     */
    public static final RegistryObject<Item> COPPER_COIN_PILE = registerCoin("copper_coin_pile");
    public static final RegistryObject<Item> IRON_COIN_PILE = registerCoin("iron_coin_pile");
    public static final RegistryObject<Item> GOLD_COIN_PILE = registerCoin("gold_coin_pile");
    public static final RegistryObject<Item> DIAMOND_COIN_PILE = registerCoin("diamond_coin_pile");
    public static final RegistryObject<Item> NETHERITE_COIN_PILE = registerCoin("netherite_coin_pile");

    /**
     * The lambda is stored, not run; the CreditCardItem is built when the deferred register fires,
     * and the RegistryObject only resolves to it after that.
     */
    public static final RegistryObject<Item> CREDIT_CARD = ITEMS.register("credit_card",
            () -> new CreditCardItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> PACKAGE = ITEMS.register("package",
            () -> new PackageItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> TICKET = ITEMS.register("ticket",
            () -> new Item(new Item.Properties()));

    /**
     * Runestones, the crystal, templates and ash are bare Item instances, so the registry id is
     * the only thing that tells them apart.
     */
    public static final RegistryObject<Item> GREEN_RUNESTONE_1 = ITEMS.register("green_runestone_1", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GREEN_RUNESTONE_2 = ITEMS.register("green_runestone_2", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GREEN_RUNESTONE_3 = ITEMS.register("green_runestone_3", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BLUE_RUNESTONE_1 = ITEMS.register("blue_runestone_1", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BLUE_RUNESTONE_2 = ITEMS.register("blue_runestone_2", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BLUE_RUNESTONE_3 = ITEMS.register("blue_runestone_3", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YELLOW_RUNESTONE_1 = ITEMS.register("yellow_runestone_1", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YELLOW_RUNESTONE_2 = ITEMS.register("yellow_runestone_2", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YELLOW_RUNESTONE_3 = ITEMS.register("yellow_runestone_3", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RED_RUNESTONE_1 = ITEMS.register("red_runestone_1", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RED_RUNESTONE_2 = ITEMS.register("red_runestone_2", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RED_RUNESTONE_3 = ITEMS.register("red_runestone_3", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> MAGIC_CRYSTAL = ITEMS.register("magic_crystal", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> BASIC_RUNE_SMITHING_TEMPLATE = ITEMS.register("basic_rune_smithing_template", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ADVANCED_RUNE_SMITHING_TEMPLATE = ITEMS.register("advanced_rune_smithing_template", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MASTER_RUNE_SMITHING_TEMPLATE = ITEMS.register("master_rune_smithing_template", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LEGENDARY_RUNE_SMITHING_TEMPLATE = ITEMS.register("legendary_rune_smithing_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> ASH = ITEMS.register("ash", () -> new Item(new Item.Properties()));


    public static final RegistryObject<Item> COIN_PURSE = ITEMS.register("coin_purse",
            () -> new CoinPurseItem(new Item.Properties().m_41487_(1)));

    /**
     * The egg receives the CUSTOM_TRADER RegistryObject itself rather than its resolved value, so
     * the entity type need not exist yet when this supplier runs. The two ints are the egg's
     * colours.
     */
    public static final RegistryObject<Item> CUSTOM_TRADER_SPAWN_EGG = ITEMS.register("custom_trader_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CUSTOM_TRADER,
                    0x1A1A1A, 0xFFA800, new Item.Properties()));


    /**
     * Keyed by the same string used as the registry id, for example "diamond_sword_3star". The
     * static block below fills it with 90 entries: 10 material and star pairs, each with 5 tools
     * and 4 armour pieces.
     */
    public static final Map<String, RegistryObject<Item>> UPGRADED_GEAR = new HashMap<>();

    static {
        String[] materials = {"iron", "diamond", "netherite"};
        Tier[] tiers = {Tiers.IRON, Tiers.DIAMOND, Tiers.NETHERITE};
        int[] baseToolDurabilities = {250, 1561, 2031};
        String[] armors = {"helmet", "chestplate", "leggings", "boots"};
        ArmorItem.Type[] armorTypes = {ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS};
        ArmorMaterial[] forgeArmorMats = {ArmorMaterials.IRON, ArmorMaterials.DIAMOND, ArmorMaterials.NETHERITE};

        // Star levels run from 2 to 5. The iron check below trims iron to stars 2 and 3, while
        // diamond and netherite get all four levels.
        for (int star = 2; star <= 5; star++) {
            // The lambdas capture this copy because star changes every pass and is not effectively
            // final. The captured value is read later, when registration runs the suppliers.
            final int currentStar = star;

            for (int i = 0; i < materials.length; i++) {
                final String matName = materials[i];
                if (matName.equals("iron") && star > 3) continue;

                final Tier matTier = tiers[i];
                final int baseDurability = baseToolDurabilities[i];

                String swordId = matName + "_sword_" + star + "star";
                // Damage is 3 + 2·star and speed is −2.4 + 0.2·(star − 1). Star 2 gives 7 and
                // −2.2; star 5 gives 13 and −1.6.
                UPGRADED_GEAR.put(swordId, ITEMS.register(swordId, () -> new UpgradableSwordItem(matTier, 3 + (currentStar * 2), -2.4F + ((currentStar - 1) * 0.2F), currentStar, new Item.Properties())));

                String axeId = matName + "_axe_" + star + "star";
                // Damage is 5 + 3·star, so star 2 gives 11 and star 5 gives 20. Speed is −3.1 for
                // the iron tier and −3.0 otherwise.
                UPGRADED_GEAR.put(axeId, ITEMS.register(axeId, () -> new UpgradableAxeItem(matTier, 5 + (currentStar * 3), matTier == Tiers.IRON ? -3.1F : -3.0F, currentStar, new Item.Properties())));

                String[] pureTools = {"pickaxe", "shovel", "hoe"};
                for (String tool : pureTools) {
                    String toolId = matName + "_" + tool + "_" + star + "star";
                    UPGRADED_GEAR.put(toolId, ITEMS.register(toolId, () -> {
                        // The base is increased by star times half of it, with integer division.
                        // Iron at star 2: 250 + 2·125 = 500. Diamond at star 2: 1561 + 2·780 =
                        // 3121. Netherite at star 5: 2031 + 5·1015 = 7106.
                        int newDurability = baseDurability + (currentStar * (baseDurability / 2));
                        return new UpgradableToolItem(matTier, currentStar, new Item.Properties().m_41503_(newDurability), tool);
                    }));
                }
            }

            // A second pass over the same materials and the same iron cutoff, so within each star
            // all tools are queued before any armour.
            for (int i = 0; i < materials.length; i++) {
                final String matName = materials[i];
                if (matName.equals("iron") && star > 3) continue;

                final ArmorMaterial aMat = forgeArmorMats[i];

                for (int j = 0; j < armors.length; j++) {
                    final String armorName = armors[j];
                    final ArmorItem.Type aType = armorTypes[j];

                    String armorId = matName + "_" + armorName + "_" + star + "star";
                    // Armour reuses the vanilla material for its tier, and only the star count
                    // passed in sets it apart from plain armour.
                    UPGRADED_GEAR.put(armorId, ITEMS.register(armorId, () -> new UpgradableArmorItem(aMat, aType, currentStar, new Item.Properties())));
                }
            }
        }
    }

    /**
     * The name is both the registry id and the tooltip key suffix, so a coin's tooltip translation
     * must match its id.
     */
    private static RegistryObject<Item> registerCoin(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()) {
            @Override
            public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
                // For "gold_coin" this adds the component keyed
                // tooltip.innovation_economy.gold_coin.
                tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy." + name));
            }
        });
    }

    /**
     * Without this call nothing above is registered, because none of the suppliers ever run.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
