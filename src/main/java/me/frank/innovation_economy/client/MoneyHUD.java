/*
 * Draws a money overlay after the hotbar overlay: coin and emerald balances, the current market
 * rate with a trend arrow, and key hints. It also draws just the balances on top of LotteryScreen.
 * Both paths go through renderCoinAndEmerald, which shares the static last-value, diff, start-time
 * and color fields. A balance change seen on either path therefore starts one animation: the
 * amount tinted for COLOR_ANIM_DURATION and a rising, fading signed diff for FLOAT_ANIM_DURATION.
 * hudState, cycled by toggleVisible, picks full, no-hints or hidden for the hotbar overlay only;
 * onClientTick opens LotteryScreen from a key.
 */
package me.frank.innovation_economy.client;

import com.mojang.blaze3d.systems.RenderSystem;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.common.PlayerMoney;
import me.frank.innovation_economy.common.PlayerMoneyProvider;
import me.frank.innovation_economy.common.config.ProfileConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MoneyHUD {

    /**
     * Created by initStacks on the first render and null until then, so each drawing path calls
     * initStacks before using them.
     */
    private static ItemStack COIN_STACK;
    private static ItemStack EMERALD_STACK;

    /**
     * 0 draws everything, 1 drops the key hints, 2 skips the hotbar overlay; the lottery-screen
     * balances ignore it.
     */
    private static int hudState = 0;

    // --- Animation Variables ---
    private static int lastCoins = -1;
    /**
     * Like lastCoins, -1 means unseeded: the next render stores the balance without animating it.
     */
    private static int lastEmeralds = -1;
    /**
     * Signed size of the latest change; it is kept after the animation, but drawn only while
     * within FLOAT_ANIM_DURATION of its start time.
     */
    private static int coinDiff = 0;
    private static int emeraldDiff = 0;

    /**
     * renderFloatingText fades against this value, and the caller gates the call with it too.
     */
    private static final long FLOAT_ANIM_DURATION = 600L;
    /**
     * The amount stays tinted this long, so the color outlasts the 600 ms floating diff.
     */
    private static final long COLOR_ANIM_DURATION = 1000L;
    /**
     * Pixels the diff text rises over the full float duration.
     */
    private static final float FLOAT_DISTANCE = 8.0f;


    /**
     * A start time of 0 puts the elapsed time far past both durations, so nothing animates until a
     * real change is recorded.
     */
    private static long coinAnimStartTime = 0;
    /**
     * Set on each change: 0x55FF55 for a gain, 0xFF5555 for a loss.
     */
    private static int coinColor = 0xFFFFFF;
    private static long emeraldAnimStartTime = 0;
    private static int emeraldColor = 0xFFFFFF;

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The next world's first balance is seeded again, not animated against this one's.
        lastCoins = -1;
        lastEmeralds = -1;
    }

    /**
     * Example: 2 becomes (2+1)%3 = 0, back to the full HUD.
     */
    public static void toggleVisible() {
        hudState = (hudState + 1) % 3;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Acts only in the END phase, so key handling runs once per tick.
        if (e.phase != TickEvent.Phase.END) return;

        // Loops while m_90859_ returns true; LotteryScreen is opened only when f_91074_ is
        // non-null and f_91080_ is null.
        while (KeyBinding.OPEN_LOTTERY_KEY.m_90859_()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                mc.m_91152_(new LotteryScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Mode 2 hides this overlay entirely; modes 0 and 1 differ only in the key hints.
        if (hudState == 2) return;
        // Post fires for every overlay, so drawing only after the hotbar one keeps the HUD from
        // being drawn several times per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        // While LotteryScreen is open this path steps aside and onScreenRenderPost draws the
        // balances instead.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91080_ instanceof LotteryScreen) return;

        initStacks();

        GuiGraphics guiGraphics = event.getGuiGraphics();
        int x = ProfileConfig.INSTANCE.hudX;
        int y = ProfileConfig.INSTANCE.hudY;
        final int iconSize = 16;

        // Nothing is drawn if the PLAYER_MONEY capability is absent.
        mc.f_91074_.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(m -> {

            // The returned emerald row y places the rate block one 16 px row plus 2 px lower; with
            // hudY 10, emeralds sit at 28 and the rate title at 46 + 4.
            int currentEmeraldY = renderCoinAndEmerald(guiGraphics, mc, m, x, y, iconSize);

            // --- Current Rate ---
            int yOffset = currentEmeraldY + 16 + 2;

            Component title = Component.m_237115_("gui.innovation_economy.current_rate").m_130940_(ChatFormatting.WHITE);
            guiGraphics.m_280614_(mc.f_91062_, title, x, yOffset + 4, 0xFFFFFF, true);
            yOffset += 16;

            int rate = ClientMarketData.getCurrentRatio();
            int trend = ClientMarketData.getTrend();

            // Only the trend's sign matters: positive is a green up arrow, negative a red down
            // arrow, zero a yellow dash.
            String arrow = (trend > 0) ? " ▲" : (trend < 0) ? " ▼" : " -";
            int arrowColor = (trend > 0) ? 0x55FF55 : (trend < 0) ? 0xFF5555 : 0xFFFF55;

            guiGraphics.m_280480_(EMERALD_STACK, x, yOffset);
            guiGraphics.m_280056_(mc.f_91062_, " :", x + iconSize, yOffset + 4, 0xFFFFFF, true);
            // Each later x adds the widths of everything before it plus small 2 or 4 px gaps, so
            // the row reads emerald : coin = 1 : rate, then the arrow.
            int colonWidth = mc.f_91062_.m_92895_(" :");

            guiGraphics.m_280480_(COIN_STACK, x + iconSize + colonWidth + 2, yOffset);

            String eqText = " = 1 : ";
            guiGraphics.m_280056_(mc.f_91062_, eqText, x + iconSize + colonWidth + iconSize + 4, yOffset + 4, 0xFFFFFF, true);

            String rateText = String.valueOf(rate);
            guiGraphics.m_280056_(mc.f_91062_, rateText, x + iconSize + colonWidth + iconSize + mc.f_91062_.m_92895_(eqText) + 4, yOffset + 4, 0xFFFF55, true);

            guiGraphics.m_280056_(mc.f_91062_, arrow, x + iconSize + colonWidth + iconSize + mc.f_91062_.m_92895_(eqText) + mc.f_91062_.m_92895_(rateText) + 4, yOffset + 4, arrowColor, true);

            // --- Key Hints ---
            if (hudState == 0) {
                // Hints sit 20 px below the rate row and 14 px apart.
                yOffset += 20;

                Component keyName = KeyBinding.OPEN_LOTTERY_KEY.m_90863_().m_6881_().m_130940_(ChatFormatting.YELLOW);
                Component hintText = Component.m_237110_("gui.innovation_economy.lottery_hint", keyName).m_130940_(ChatFormatting.WHITE);
                guiGraphics.m_280614_(mc.f_91062_, hintText, x + 2, yOffset, 0xFFFFFF, true);

                int secondHintY = yOffset + 14;

                Component toggleKeyName = KeyBinding.TOGGLE_HUD_KEY.m_90863_().m_6881_().m_130940_(ChatFormatting.YELLOW);
                MutableComponent toggleHintText = Component.m_237110_("gui.innovation_economy.hud_hint", toggleKeyName).m_130940_(ChatFormatting.WHITE);
                guiGraphics.m_280614_(mc.f_91062_, toggleHintText, x + 2, secondHintY, 0xFFFFFF, true);
            }
        });
    }

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        // Balances are drawn after the lottery screen renders, since onRenderGui skips while that
        // screen is open.
        if (event.getScreen() instanceof LotteryScreen) {
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91074_ == null) return;

            initStacks();

            GuiGraphics guiGraphics = event.getGuiGraphics();
            int x = ProfileConfig.INSTANCE.hudX;
            int y = ProfileConfig.INSTANCE.hudY;
            final int iconSize = 16;

            guiGraphics.m_280168_().m_85836_();
            // The 500.0f z offset, applied between the bracketing calls around the capability
            // lookup, lifts the balances above the screen's own drawing.
            guiGraphics.m_280168_().m_252880_(0.0f, 0.0f, 500.0f);

            mc.f_91074_.getCapability(PlayerMoneyProvider.PLAYER_MONEY).ifPresent(m -> {
                renderCoinAndEmerald(guiGraphics, mc, m, x, y, iconSize);
            });

            guiGraphics.m_280168_().m_85849_();
        }
    }

    /**
     * Example: coins going 120 to 95 record a diff of -25, tint the amount red for 1000 ms and
     * float "-25" for 600 ms. Returns y + 18, the emerald row, for callers that stack rows below.
     */
    private static int renderCoinAndEmerald(GuiGraphics guiGraphics, Minecraft mc, PlayerMoney money, int x, int y, int iconSize) {
        // FLOAT_ANIM_DURATION gates the floating diff; COLOR_ANIM_DURATION keeps the amount tinted
        // for a second.

        int currentCoins = money.getCoins();
        int currentEmeralds = money.getEmeralds();
        long currentTime = System.currentTimeMillis();

        // --- Gold Coins Logic & Rendering ---
        if (lastCoins == -1) {
            lastCoins = currentCoins;
        } else if (currentCoins != lastCoins) {
            coinDiff = currentCoins - lastCoins;
            coinAnimStartTime = currentTime;
            coinColor = (coinDiff > 0) ? 0x55FF55 : 0xFF5555;
            lastCoins = currentCoins;
        }

        String coinText = formatQuantity(currentCoins);
        guiGraphics.m_280480_(COIN_STACK, x, y);

        long timeSinceCoinAnimStart = currentTime - coinAnimStartTime;
        // Both checks include the boundary; at exactly 600 ms renderFloatingText still draws
        // nothing, as progress reaches 1.0.
        boolean isCoinFloatActive = timeSinceCoinAnimStart <= FLOAT_ANIM_DURATION;
        boolean isCoinTextAnimActive = timeSinceCoinAnimStart <= COLOR_ANIM_DURATION;

        int coinTextColor = isCoinTextAnimActive ? coinColor : 0xFFFFFF;

        int coinTextX = x + iconSize + 4;
        int coinTextY = y + 4;

        guiGraphics.m_280056_(mc.f_91062_, coinText, coinTextX, coinTextY, coinTextColor, true);

        if (isCoinFloatActive && coinDiff != 0) {
            // The diff starts 8 px past the amount's rendered width, so it follows the amount's
            // length.
            int diffTextX = coinTextX + mc.f_91062_.m_92895_(coinText) + 8;
            renderFloatingText(guiGraphics, mc, coinDiff, diffTextX, coinTextY, timeSinceCoinAnimStart, coinDiff > 0);
        }

        // --- Emeralds Logic & Rendering ---
        int emeraldY = y + 16 + 2;

        // Same seeding and change detection as coins, with separate state so both rows can animate
        // at once.
        if (lastEmeralds == -1) {
            lastEmeralds = currentEmeralds;
        } else if (currentEmeralds != lastEmeralds) {
            emeraldDiff = currentEmeralds - lastEmeralds;
            emeraldAnimStartTime = currentTime;
            emeraldColor = (emeraldDiff > 0) ? 0x55FF55 : 0xFF5555;
            lastEmeralds = currentEmeralds;
        }

        String emeraldText = formatQuantity(currentEmeralds);
        guiGraphics.m_280480_(EMERALD_STACK, x, emeraldY);

        long timeSinceEmeraldAnimStart = currentTime - emeraldAnimStartTime;
        boolean isEmeraldFloatActive = timeSinceEmeraldAnimStart <= FLOAT_ANIM_DURATION;
        boolean isEmeraldTextAnimActive = timeSinceEmeraldAnimStart <= COLOR_ANIM_DURATION;

        int emeraldTextColor = isEmeraldTextAnimActive ? emeraldColor : 0xFFFFFF;

        int emeraldTextX = x + iconSize + 4;
        int emeraldTextY = emeraldY + 4;

        guiGraphics.m_280056_(mc.f_91062_, emeraldText, emeraldTextX, emeraldTextY, emeraldTextColor, true);

        if (isEmeraldFloatActive && emeraldDiff != 0) {
            int diffTextX = emeraldTextX + mc.f_91062_.m_92895_(emeraldText) + 8;
            renderFloatingText(guiGraphics, mc, emeraldDiff, diffTextX, emeraldTextY, timeSinceEmeraldAnimStart, emeraldDiff > 0);
        }

        return emeraldY;
    }

    private static void initStacks() {
        // Only COIN_STACK is tested; both stacks are assigned together, so EMERALD_STACK is set
        // whenever COIN_STACK is.
        if (COIN_STACK == null) {
            COIN_STACK = new ItemStack(ModItems.GOLD_COIN_PILE.get());
            EMERALD_STACK = new ItemStack(Items.f_42616_);
        }
    }

    private static void renderFloatingText(GuiGraphics guiGraphics, Minecraft mc, int diff, int baseX, int baseY, long elapsedTime, boolean isPositive) {
        // Example: 300 ms elapsed gives progress 0.5, a 4 px rise and alpha (int)(0.5 * 255) =
        // 127.
        float progress = elapsedTime / (float) FLOAT_ANIM_DURATION;
        if (progress >= 1.0f) {
            return;
        }

        float yOffset = progress * FLOAT_DISTANCE;
        float alphaFactor = 1.0f - progress;
        int alpha = Math.max(0, Math.min(255, (int)(alphaFactor * 255)));

        // The font draws an alpha below 4 as opaque, so those frames are skipped.
        if (alpha < 4) return;

        int color = isPositive ? 0x55FF55 : 0xFF5555;
        // Alpha fills the top byte over the 24-bit color: alpha 127 with 0x55FF55 gives
        // 0x7F55FF55.
        int finalColor = (alpha << 24) | color;

        // Negative diffs get their minus from formatQuantity; positive ones get an explicit "+".
        String diffText = (diff > 0 ? "+" : "") + formatQuantity(diff);

        guiGraphics.m_280168_().m_85836_();
        // The upward shift by yOffset sits inside the bracketing pose calls, so it doesn't carry
        // over to later drawing.
        guiGraphics.m_280168_().m_252880_(0.0f, -yOffset, 0.0f);

        // Blending is turned on only around this draw so the alpha byte takes effect.
        RenderSystem.enableBlend();
        guiGraphics.m_280056_(mc.f_91062_, diffText, baseX, baseY, finalColor, true);
        RenderSystem.disableBlend();

        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Example: 1234567 divides to 1234.567, which is still at least 999.95, then to 1.234567,
     * giving "1.2M"; 5000 gives "5K". Magnitudes under 1000 return the plain number, and division
     * stops at the T suffix.
     */
    private static String formatQuantity(long quantity) {
        if (Math.abs(quantity) < 1000) return String.valueOf(quantity);
        String[] suffixes = {"", "K", "M", "B", "T"};
        int suffixIndex = 0;
        double value = Math.abs(quantity);
        // 999.95 and up would round to "1000.0", so they move on to the next suffix.
        while (value >= 999.95 && suffixIndex < suffixes.length - 1) {
            value /= 1000.0;
            suffixIndex++;
        }
        String formatted;
        // Whole values print with no decimal, as in "5K"; others get one decimal that can still
        // read ".0", e.g. 1001 gives "1.0K".
        if (value % 1 == 0.0) {
            formatted = String.format("%.0f%s", value, suffixes[suffixIndex]);
        } else {
            formatted = String.format("%.1f%s", value, suffixes[suffixIndex]);
        }
        // The sign is put back after the magnitude is formatted.
        return quantity < 0 ? "-" + formatted : formatted;
    }
}
