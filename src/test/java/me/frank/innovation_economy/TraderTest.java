/*
 * Tests the custom trader: it is spawned from its egg, opens a merchant menu of six coin trades,
 * and keeps them and its skin over save and load. The tests also check the random trade order, the
 * fight that follows a player's hit, and the renderer's texture for each skin id. Each test starts
 * a fresh server, and spawnFromEgg requires exactly one trader in the level afterwards.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import me.frank.innovation_economy.common.entity.CustomTraderEntity;
import me.frank.innovation_economy.common.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import org.junit.jupiter.api.Test;
import standin.Host;

class TraderTest {
    /**
     * Sets a block at ground and uses the egg on its top face. The egg must return CONSUME and be
     * used up, and the whole level is scanned for traders, so a level that already held one fails
     * the count.
     */
    private static CustomTraderEntity spawnFromEgg(ServerPlayer player, BlockPos ground) {
        ServerLevel level = player.m_284548_();
        level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        ItemStack egg = new ItemStack(ModItems.CUSTOM_TRADER_SPAWN_EGG.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, egg);
        UseOnContext context = new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(ground.m_123341_() + 0.5, ground.m_123342_() + 1, ground.m_123343_() + 0.5), Direction.UP, ground, false));
        assertEquals(InteractionResult.CONSUME, egg.m_41720_().m_6225_(context));
        assertTrue(egg.m_41619_());
        List<CustomTraderEntity> traders = new ArrayList<>();
        for (Entity e : level.getEntities()) if (e instanceof CustomTraderEntity t) traders.add(t);
        assertEquals(1, traders.size());
        return traders.get(0);
    }

    /**
     * Built from the first cost and the result, for example "10 copper_coin -> 8 bread", so sets
     * of offers can be compared as strings.
     */
    private static String describe(MerchantOffer offer) {
        return offer.m_45352_().m_41613_() + " " + offer.m_45352_().m_41720_() + " -> "
                + offer.m_45368_().m_41613_() + " " + offer.m_45368_().m_41720_();
    }

    @Test
    void eggSpawnsTraderThatOpensSixCoinTradesKeptOverSaveAndLoad() {
        ServerPlayer player = TestWorld.start();
        CustomTraderEntity trader = spawnFromEgg(player, new BlockPos(2, 64, 0));
        // The trader stands one block above the ground block, so ground (2,64,0) gives (2,65,0).
        // Its skin id falls in 0..2, and its empty main hand has drop chance 0.
        assertEquals(new BlockPos(2, 65, 0), trader.blockPosition());
        assertTrue(trader.getSkinId() >= 0 && trader.getSkinId() <= 2);
        assertTrue(trader.m_6844_(EquipmentSlot.MAINHAND).m_41619_());
        assertEquals(0.0F, trader.getDropChance(EquipmentSlot.MAINHAND));

        // The first interaction opens a MerchantMenu and binds the player as m_7962_; a second one
        // during trading returns PASS. After player.m_6915_() the trader reports that it is not
        // trading.
        assertEquals(InteractionResult.CONSUME, trader.interact(player, InteractionHand.MAIN_HAND));
        MerchantMenu menu = assertInstanceOf(MerchantMenu.class, player.f_36096_);
        assertSame(player, trader.m_7962_());
        Set<String> trades = menu.m_40075_().stream().map(TraderTest::describe).collect(Collectors.toSet());
        assertEquals(Set.of("10 copper_coin -> 8 bread", "2 iron_coin -> 12 cooked_beef", "1 gold_coin -> 2 diamond",
                "3 gold_coin -> 2 golden_apple", "1 diamond_coin -> 1 enchanted_golden_apple",
                "1 netherite_coin -> 2 netherite_ingot"), trades);
        // The size check catches duplicate offers that the set comparison above would collapse.
        assertEquals(6, menu.m_40075_().size());
        assertEquals(InteractionResult.PASS, trader.interact(player, InteractionHand.MAIN_HAND));
        player.m_6915_();
        assertFalse(trader.isTrading());

        // Saves and reloads into a fresh entity of the same type; the skin and the offer tags must
        // match.
        CompoundTag saved = trader.saveWithoutId(new CompoundTag());
        CustomTraderEntity loaded = ModEntities.CUSTOM_TRADER.get().create(player.m_9236_());
        loaded.load(saved);
        assertEquals(trader.getSkinId(), loaded.getSkinId());
        assertEquals(trader.m_6616_().m_45388_(), loaded.m_6616_().m_45388_());
    }

    @Test
    void tradeOrderFavoursHeavierEntries() {
        ServerPlayer player = TestWorld.start();
        // Of 400 fresh traders, copper must come first between 120 and 192 times and netherite
        // fewer than 12 times, bounds loose enough for random order.
        int copperFirst = 0, netheriteFirst = 0, runs = 400;
        for (int i = 0; i < runs; i++) {
            MerchantOffers offers = ModEntities.CUSTOM_TRADER.get().create(player.m_9236_()).m_6616_();
            assertEquals(6, offers.size());
            String first = describe(offers.get(0));
            if (first.contains("copper_coin")) copperFirst++;
            if (first.contains("netherite_coin")) netheriteFirst++;
        }
        assertTrue(copperFirst > runs * 0.3 && copperFirst < runs * 0.48, "copper first " + copperFirst);
        assertTrue(netheriteFirst < runs * 0.03, "netherite first " + netheriteFirst);
    }

    @Test
    void hitByPlayerItTargetsThemThrowsPearlsAtRangeAndFightsClose() {
        ServerPlayer player = TestWorld.start();
        CustomTraderEntity trader = spawnFromEgg(player, new BlockPos(0, 64, 0));
        ServerLevel level = player.m_284548_();
        // With the player 30 blocks away, a hit followed by one tick must make the trader target
        // them, refuse interaction with FAIL, and throw exactly one pearl that it owns while
        // holding Items.f_42584_.
        player.m_6034_(30.5, 65, 0.5);

        assertTrue(trader.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1.0F));
        Host.tick(1);
        assertSame(player, trader.m_5448_());
        assertEquals(InteractionResult.FAIL, trader.interact(player, InteractionHand.MAIN_HAND));
        List<ThrownEnderpearl> pearls = new ArrayList<>();
        for (Entity e : level.getEntities()) if (e instanceof ThrownEnderpearl p) pearls.add(p);
        assertEquals(1, pearls.size());
        assertSame(trader, pearls.get(0).getOwner());
        assertTrue(trader.m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.f_42584_));

        // At 3 blocks, 15 ticks must cost exactly 18 health within 1e-4, and the main hand
        // switches to Items.f_42396_.
        player.m_6034_(3.5, 65, 0.5);
        float health = player.getHealth();
        Host.tick(15);
        assertEquals(health - 9.0F - 9.0F, player.getHealth(), 1e-4); // its own 9 and the netherite axe's 9
        assertTrue(trader.m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.f_42396_));
    }

    @Test
    @SuppressWarnings("unchecked")
    void rendererPicksTextureBySkin() {
        ServerPlayer player = TestWorld.start();
        EntityRendererProvider<CustomTraderEntity> provider = (EntityRendererProvider<CustomTraderEntity>)
                Host.renderers().getRenderers().get(ModEntities.CUSTOM_TRADER.get());
        EntityRenderer<CustomTraderEntity> renderer = provider.create(new EntityRendererProvider.Context());
        CustomTraderEntity trader = ModEntities.CUSTOM_TRADER.get().create(player.m_9236_());
        // Skins 0, 1 and 2 map to trader.png, trader_2.png and trader_3.png; the out-of-range 3
        // and -1 fall back to trader.png.
        String[] expected = {"trader.png", "trader_2.png", "trader_3.png", "trader.png", "trader.png"};
        int[] skins = {0, 1, 2, 3, -1};
        for (int i = 0; i < skins.length; i++) {
            trader.setSkinId(skins[i]);
            assertEquals("innovation_economy:textures/entity/" + expected[i], renderer.m_5478_(trader).toString());
        }
    }
}
