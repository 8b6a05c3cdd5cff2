/*
 * Starts the test world once for the class and checks what mod loading and setup leave behind.
 * That covers how many entries the mod put in each Forge registry, the block items and creative
 * tabs, the config files written under target/test-run, the size of the message channel and the
 * advancement triggers. Both tests only read state, so they share that single start.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.frank.innovation_economy.common.config.ProfileConfig;
import me.frank.innovation_economy.common.registration.ModBlockEntityTypes;
import me.frank.innovation_economy.common.registry.ModEntities;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {

    @BeforeAll
    static void load() {
        TestWorld.start();
    }

    /**
     * Counts the registry keys whose namespace is innovation_economy, so vanilla entries and those
     * of other mods are ignored.
     */
    private static <T> long ours(IForgeRegistry<T> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("innovation_economy")).count();
    }

    @Test
    void everyRegisterFills() {
        assertEquals(126, ours(ForgeRegistries.ITEMS));
        assertEquals(3, ours(ForgeRegistries.BLOCKS));
        // Each of the three blocks has an item under the same id, and that item's block is that
        // very block.
        for (String block : List.of("runic_hearth", "shop_block", "rainbow_ore")) {
            ResourceLocation id = new ResourceLocation("innovation_economy", block);
            assertEquals(ForgeRegistries.BLOCKS.getValue(id), ((net.minecraft.world.item.BlockItem) ForgeRegistries.ITEMS.getValue(id)).m_40614_());
        }
        assertEquals(ModBlockEntityTypes.RUNIC_HEARTH.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation("innovation_economy", "runic_hearth")));
        assertEquals(4, ours(ForgeRegistries.MENU_TYPES));
        assertEquals(1, ours(ForgeRegistries.RECIPE_SERIALIZERS));
        assertEquals(3, ours(ForgeRegistries.ENCHANTMENTS));
        assertEquals(9, ours(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, ours(ForgeRegistries.ENTITY_TYPES));
        // The custom trader's default attribute supplier has a base value of 300 for
        // Attributes.f_22276_.
        assertEquals(300.0, DefaultAttributes.getSupplier(ModEntities.CUSTOM_TRADER.get()).getBaseValue(Attributes.f_22276_));

        Collection<ItemStack> economy = ModCreativeModeTabs.ECONOMY_TAB.get().m_261235_();
        assertTrue(economy.stream().anyMatch(stack -> stack.m_150930_(ModItems.CREDIT_CARD.get())));
        // The economy tab holds the credit card and exactly 3 stacks of Items.f_42690_.
        assertEquals(3, economy.stream().filter(stack -> stack.m_150930_(Items.f_42690_)).count());
        assertEquals(90, ModCreativeModeTabs.ENHANCED_GEAR_TAB.get().m_261235_().size());
    }

    @Test
    void setupWritesConfigsAndRegistersPacketsAndTriggers() throws Exception {
        // The config files are read from disk under target/test-run/config/innovation_economy,
        // where the setup during load() writes them.
        Path config = Path.of("target", "test-run", "config", "innovation_economy");
        JsonObject trades = JsonParser.parseString(Files.readString(config.resolve("trades.json"))).getAsJsonObject();
        assertEquals(5, trades.getAsJsonArray("tabs").size());
        JsonObject profile = JsonParser.parseString(Files.readString(config.resolve("innovation_economy_profile.json"))).getAsJsonObject();
        // The written profile disables innovation_economy:example_pool first, and the loaded
        // profile has hudX set to 10.
        assertEquals("innovation_economy:example_pool", profile.getAsJsonArray("disabledPools").get(0).getAsString());
        assertEquals(10, ProfileConfig.INSTANCE.hudX);

        // The messages channel carries 14 registered message types, and each of the four
        // advancement triggers is registered under the mod's namespace.
        assertEquals(14, NetworkRegistry.getChannel(new ResourceLocation("innovation_economy", "messages")).getMessages().size());
        for (String trigger : List.of("first_shop_purchase", "shop_100_trades", "first_lottery", "lottery_100_draws")) {
            assertNotNull(CriteriaTriggers.get(new ResourceLocation("innovation_economy", trigger)));
        }
    }
}
