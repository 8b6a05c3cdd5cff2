/*
 * Registers three enchantments under innovation_economy through one deferred register, which
 * register attaches to the mod event bus so that each supplier runs when the enchantment registry
 * fires. The mining upgrade gets its rarity, DIGGER category and main-hand slot here, while the
 * other two are built by their no-argument constructors.
 */
package me.frank.innovation_economy.common.registration;

import me.frank.innovation_economy.common.enchantment.BountyHunterEnchantment;
import me.frank.innovation_economy.common.enchantment.MiningUpgradeEnchantment;
import me.frank.innovation_economy.common.enchantment.RangeUpgradeEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "innovation_economy");

    /**
     * Rarity, category and slot are set here, so changing what the enchantment applies to means
     * editing these arguments.
     */
    public static final RegistryObject<Enchantment> MINING_UPGRADE = ENCHANTMENTS.register(
            "mining_upgrade",
            () -> new MiningUpgradeEnchantment(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.DIGGER,
                    EquipmentSlot.MAINHAND
            )
    );

    /**
     * Built through the no-argument constructor, so its rarity, category and slots are not chosen
     * in this file.
     */
    public static final RegistryObject<Enchantment> RANGE_UPGRADE = ENCHANTMENTS.register(
            "range_upgrade",
            RangeUpgradeEnchantment::new
    );

    public static final RegistryObject<Enchantment> BOUNTY_HUNTER = ENCHANTMENTS.register(
            "bounty_hunter",
            BountyHunterEnchantment::new
    );

    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
