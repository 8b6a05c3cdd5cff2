/*
 * Runs the client shop screen for five lottery slots, whose quality, discount, currency, price,
 * prize and sold state sit in static arrays so they outlast any one screen. m_7856_ asks the
 * server for data, and the replies come in through updateSlotDataFromServer and
 * initFullDataFromServer. Each m_88315_ call advances the per-slot roll animation, walks a
 * revealed slot through timed stages (art, discount, price, buy button), and draws the refresh
 * timer and crystal count. Clicks send a draw or purchase packet and set isWaitingServerResponse
 * until a slot update comes back. The store clears itself once STORE_LIFETIME_TICKS of game time
 * have passed since storeOpenGameTime.
 */
package me.frank.innovation_economy.client;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.frank.innovation_economy.ModItems;
import me.frank.innovation_economy.ModSounds;
import me.frank.innovation_economy.common.networking.C2SPerformDrawPacket;
import me.frank.innovation_economy.common.networking.C2SPurchaseItemPacket;
import me.frank.innovation_economy.common.networking.C2SRequestLotteryDataPacket;
import me.frank.innovation_economy.common.networking.ModMessages;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LotteryScreen extends Screen {
    // 基础锁：防止在收到服务器验证前点击按钮
    public boolean isWaitingServerResponse = false;

    // -----------------------------------------------------------------------
    //  资源与布局
    // -----------------------------------------------------------------------
    private static final ResourceLocation SPRITE_SHEET =
            new ResourceLocation("innovation_economy", "textures/gui/lottery_sheet.png");
    /**
     * Every blit gets these sheet dimensions, so all UV constants below are pixel positions on a
     * 512x256 texture.
     */
    private static final int SHEET_WIDTH = 512;
    private static final int SHEET_HEIGHT = 256;

    private static final int BOX_UV_X = 0;
    private static final int BOX_UV_Y = 0;
    private static final int BOX_SIZE = 84;

    private static final int BG_SIZE = 64;
    private static final int BG_UV_Y = 0;
    /**
     * Six background columns 64 pixels apart. Indices 0 to 4 follow the clamped quality, and index
     * 5 is drawn for a slot that is not rolling and is not loaded, not unlocked or has no prize.
     */
    private static final int[] QUALITY_BG_UV_X = { 84, 148, 212, 276, 340, 404 };

    private static final int SASH_UV_X = 0;
    private static final int SASH_UV_Y = 84;
    private static final int SASH_SIZE = 84;

    private static final int BADGE_UV_X = 84;
    private static final int BADGE_UV_Y = 64;
    private static final int BADGE_SIZE = 64;

    private static final int QUALITY_ICON_SIZE = 64;
    private static final int QUALITY_ICON_UV_Y = 64;
    /**
     * Only five icons exist, so the quality index must stay in 0..4, which the render clamps to.
     */
    private static final int[] QUALITY_ICON_UV_X = { 148, 212, 276, 340, 404 };

    private static final int BOX_COUNT = 5;
    /**
     * With five 84-pixel boxes and four 10-pixel gaps, the row is 5*84+4*10 = 460 pixels wide.
     */
    private static final int BOX_SPACING = 10;

    /**
     * Measured from the box's top-left corner, so the 64-pixel badge starts at the box's middle
     * (41 of 84) and extends past its lower right edge.
     */
    private static final int BADGE_OFFSET_X = 41;
    private static final int BADGE_OFFSET_Y = 41;

    /**
     * Measured from the box centre: 42-24 puts the rotated quality icon's pivot 18 pixels in from
     * the box's top-left corner.
     */
    private static final int QUALITY_OFFSET_X = -24;
    private static final int QUALITY_OFFSET_Y = -24;

    private static final int DISCOUNT_TEXT_OFFSET_X = 30;
    private static final int DISCOUNT_TEXT_OFFSET_Y = 26;

    private static final int PRICE_OFFSET_Y = 12;

    private static final int BTN_UV_X = 84;
    private static final int BTN_UV_Y = 128;
    private static final int BTN_WIDTH = 64;
    private static final int BTN_HEIGHT = 32;
    private static final int BTN_OFFSET_Y = 24;

    // 右上角货币显示的边距
    private static final int TOP_RIGHT_MARGIN_X = 20;
    private static final int TOP_RIGHT_MARGIN_Y = 15;

    /**
     * Compared against the level's m_46467_ value minus storeOpenGameTime. With the timer's
     * divisor of 20, 24000 ticks show as 20:00.
     */
    private static final long STORE_LIFETIME_TICKS = 24000;
    /**
     * Static, so every screen instance shares it. A value of 0 or less means no store is running,
     * and both the expiry check and the timer then do nothing.
     */
    public static long storeOpenGameTime = 0;

    // 全局数据
    public static final int[] qualities = new int[BOX_COUNT];
    public static final int[] discounts = new int[BOX_COUNT];
    public static final boolean[] isEmeraldCurrency = new boolean[BOX_COUNT];
    public static final long[] originalPrices = new long[BOX_COUNT];
    /**
     * Each slot starts as ItemStack.f_41583_. A slot whose prize reports m_41619_ counts as
     * unopened and shows only the box, with no price or button.
     */
    public static final ItemStack[] prizeStacks = new ItemStack[] {
            ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_
    };
    public static final boolean[] isPurchased = new boolean[BOX_COUNT];

    /**
     * Once true, the constructor unlocks every slot. It stays true even after
     * clearScreenToUnopened.
     */
    public static boolean hasLoadedDataOnce = false;
    private boolean hasWarned3Min = false;

    // 动画状态
    private final boolean[] isUnlocked = new boolean[BOX_COUNT];
    private final boolean[] isRolling = new boolean[BOX_COUNT];
    private final long[] rollStartTime = new long[BOX_COUNT];
    private static final long ROLL_DURATION_MS = 3500;
    private final int[] tempDisplayQuality = new int[BOX_COUNT];
    private final long[] lastTickTime = new long[BOX_COUNT];
    private long lastGlobalRollSoundTime = 0;

    private final long[] revealStartTime = new long[BOX_COUNT];
    /**
     * Offsets from revealStartTime: at 600 ms the sash, quality icon and prize appear, at 2100 ms
     * the discount, at 2500 ms the price, and at 2900 ms the buy button.
     */
    private static final long FADE_STAGE_1 = 600;
    private static final long FADE_STAGE_2 = 2100;
    private static final long FADE_STAGE_3 = 2500;
    private static final long FADE_STAGE_4 = 2900;
    /**
     * Highest stage whose sound has played. Starting at 4 means a freshly opened screen plays no
     * reveal sounds; startSlotRoll and the end of a roll reset it to 0.
     */
    private final int[] lastAudioStage = new int[] { 4, 4, 4, 4, 4 };

    private static final ItemStack EMERALD_STACK = new ItemStack(Items.f_42616_);
    private static ItemStack coinPurseStack;

    private static ItemStack magicCrystalStack;

    private final Random random = new Random();
    /**
     * Cleared at the start of each frame and run after everything else is drawn. Only the last
     * tooltip assigned during a frame is shown.
     */
    private Runnable deferredTooltip = null;

    /**
     * Stay 0 until updateVirtualBalances is called, so until then hasEnoughMoney fails for any
     * positive price.
     */
    private long cachedVirtualCoins = 0;
    private long cachedVirtualEmeralds = 0;
    private int cachedCrystalCount = 0;

    public LotteryScreen() {
        super(Component.m_237115_("gui.innovation_economy.lottery.title"));
        // Slots unlocked here keep revealStartTime 0, which the render treats as a finished
        // reveal, so a reopened screen shows prices and buttons without replaying the animation.
        if (hasLoadedDataOnce) {
            for (int i = 0; i < BOX_COUNT; i++) isUnlocked[i] = true;
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both stacks are static and built on the first m_7856_ call, then reused by later
        // screens. The crystal icon must exist before m_88315_ runs, because the top-right counter
        // and the refresh button draw it.
        if (coinPurseStack == null) coinPurseStack = new ItemStack(ModItems.COIN_PURSE.get());
        // 初始化魔法结晶图标
        if (magicCrystalStack == null) magicCrystalStack = new ItemStack(ModItems.MAGIC_CRYSTAL.get());
        // The server's reply arrives through updateSlotDataFromServer or initFullDataFromServer.
        ModMessages.sendToServer(new C2SRequestLotteryDataPacket());
    }

    /**
     * Applies one slot's data from the server. An out-of-range index is ignored entirely,
     * including the lock release.
     */
    public void updateSlotDataFromServer(int slotIndex, int quality, int discount, boolean isEmerald, long basePrice, ItemStack prize, boolean purchased) {
        if (slotIndex >= 0 && slotIndex < BOX_COUNT) {
            // A quality of 0 or less keeps the slot's previous quality instead of overwriting it.
            if (quality > 0) {
                qualities[slotIndex] = quality;
            }
            discounts[slotIndex] = discount;
            isEmeraldCurrency[slotIndex] = isEmerald;
            originalPrices[slotIndex] = basePrice;
            // A null prize is stored as ItemStack.f_41583_, so the render never reads null from
            // prizeStacks.
            prizeStacks[slotIndex] = (prize != null && !prize.m_41619_()) ? prize : ItemStack.f_41583_;
            isPurchased[slotIndex] = purchased;

            hasLoadedDataOnce = true;
            // A slot still rolling stays locked; the render unlocks it when ROLL_DURATION_MS runs
            // out, and that starts the staged reveal.
            if (!isRolling[slotIndex]) {
                isUnlocked[slotIndex] = true;
            }

            // 收到服务器单点数据更新，说明操作已完成，解除锁定
            isWaitingServerResponse = false;
        }
    }

    /**
     * Replaces all five slots at once. Each array argument must hold at least BOX_COUNT entries.
     * The parameters shadow the static arrays, hence the LotteryScreen qualifier on the first two.
     */
    public void initFullDataFromServer(long serverGameTime, int[] qualities, int[] discounts, boolean[] isEmerald, long[] prices, ItemStack[] prizes, boolean[] purchased, boolean triggerRollAnimation) {
        storeOpenGameTime = serverGameTime;
        hasLoadedDataOnce = true;

        for (int i = 0; i < BOX_COUNT; i++) {
            LotteryScreen.qualities[i] = qualities[i];
            LotteryScreen.discounts[i] = discounts[i];
            isEmeraldCurrency[i] = isEmerald[i];
            originalPrices[i] = prices[i];
            prizeStacks[i] = (prizes[i] != null && !prizes[i].m_41619_()) ? prizes[i] : ItemStack.f_41583_;
            isPurchased[i] = purchased[i];

            // With animation, every slot restarts its roll and reveal. Without it, a zero
            // revealStartTime and stage 4 show each slot fully revealed at once and silently.
            if (triggerRollAnimation) {
                long now = System.currentTimeMillis();
                startSlotRoll(i, now);
            } else {
                isRolling[i] = false;
                isUnlocked[i] = true;
                revealStartTime[i] = 0;
                lastAudioStage[i] = 4;
            }
        }
    }

    /**
     * Restarts the store clock from the client's own level time when one is available, then rolls
     * all slots from one shared start time so they finish together.
     */
    public void startAllSlotsRoll() {
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            LotteryScreen.storeOpenGameTime = this.f_96541_.f_91073_.m_46467_();
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < BOX_COUNT; i++) {
            startSlotRoll(i, now);
        }
    }

    /**
     * Locks the slot and zeroes its reveal. lastAudioStage 0 lets the stage sounds play again
     * after this roll.
     */
    private void startSlotRoll(int index, long now) {
        isUnlocked[index] = false;
        isRolling[index] = true;
        rollStartTime[index] = now;
        lastTickTime[index] = now;
        revealStartTime[index] = 0;
        lastAudioStage[index] = 0;
    }

    /**
     * Example: with storeOpenGameTime 1000 and game time 25000, elapsed is 24000 and remaining is
     * 0, so the store is cleared.
     */
    private void checkAndResetStore() {
        if (f_96541_ == null || f_96541_.f_91073_ == null) return;
        if (storeOpenGameTime <= 0) return;

        long currentGameTime = f_96541_.f_91073_.m_46467_();
        long elapsedTicks = currentGameTime - storeOpenGameTime;
        long remainingTicks = STORE_LIFETIME_TICKS - elapsedTicks;

        if (remainingTicks <= 0) {
            clearScreenToUnopened();
        }
    }

    /**
     * Resets the shared store data and locks every slot. It leaves isRolling alone, so a roll in
     * progress finishes and then unlocks a slot with no prize.
     */
    private void clearScreenToUnopened() {
        storeOpenGameTime = 0;
        hasWarned3Min = false;
        for (int i = 0; i < BOX_COUNT; i++) {
            prizeStacks[i] = ItemStack.f_41583_;
            isPurchased[i] = false;
            qualities[i] = 0;
            discounts[i] = 0;
            originalPrices[i] = 0;
            isUnlocked[i] = false;
        }
    }

    /**
     * Counts only the magic crystal; money balances come from updateVirtualBalances. Nothing
     * changes when f_96541_ or its f_91074_ is missing.
     */
    public void updateCachedPlayerAssets() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return;
        }

        int crystalCount = 0;
        for (ItemStack stack : f_96541_.f_91074_.m_150109_().f_35974_) {
            if (!stack.m_41619_() && isCrystalItem(stack)) {
                crystalCount += stack.m_41613_();
            }
        }
        // The draw takes a crystal from the off hand too.
        ItemStack offhand = f_96541_.f_91074_.m_21206_();
        if (isCrystalItem(offhand)) crystalCount += offhand.m_41613_();
        cachedCrystalCount = crystalCount;
    }

    private boolean isCrystalItem(ItemStack stack) {
        return stack.m_150930_(ModItems.MAGIC_CRYSTAL.get());
    }

    // -----------------------------------------------------------------------
    //  渲染主循环
    // -----------------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Cleared first so a tooltip from the previous frame never survives into this one.
        deferredTooltip = null;

        // The asset refresh and expiry check run before drawing, so this frame already shows the
        // cleared store and the current crystal count.
        updateCachedPlayerAssets();
        checkAndResetStore();

        this.m_280273_(guiGraphics);

        // --- 绘制标题 ---
        int titleY = 20;
        float scale = 2.0f;

        // Coordinates are divided by the scale before the 2x scale is applied. With width 480, x
        // becomes 120 and lands at 240 on screen, with y 10 landing at 20.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280653_(
                this.f_96547_,
                this.f_96539_,
                (int)((this.f_96543_ / 2) / scale),
                (int)(titleY / scale),
                0xFFD700
        );
        guiGraphics.m_280168_().m_85849_();

        // 计算盒子位置
        int totalWidth = BOX_COUNT * BOX_SIZE + (BOX_COUNT - 1) * BOX_SPACING;
        // Centres the 460-pixel row: a width of 480 gives startX 10.
        int startX = (this.f_96543_ - totalWidth) / 2;

        // 盒子整体上移 40
        int startY = (this.f_96544_ - BOX_SIZE) / 2 - 40;

        // The 64-pixel background sits 10 pixels inside the 84-pixel box, which centres it
        // ((84-64)/2 = 10).
        int bgOffset = 10;
        long currentTime = System.currentTimeMillis();

        for (int i = 0; i < BOX_COUNT; i++) {
            int currentX = startX + i * (BOX_SIZE + BOX_SPACING);

            // Ends the roll once its time is up, starting the reveal at this frame's time. Until
            // then, a new random quality is shown whenever the current flicker interval has
            // passed.
            if (isRolling[i]) {
                long elapsed = currentTime - rollStartTime[i];
                if (elapsed >= ROLL_DURATION_MS) {
                    isRolling[i] = false;
                    isUnlocked[i] = true;
                    revealStartTime[i] = currentTime;
                    lastAudioStage[i] = 0;
                } else {
                    long timeSinceLastTick = currentTime - lastTickTime[i];
                    float progress = (float) elapsed / ROLL_DURATION_MS;
                    // Flicker interval in ms follows a parabola: 400 at progress 0 and 1, 40 at
                    // 0.5. At 875 ms, progress 0.25 gives a curve of 0.25 and an interval of 40+90
                    // = 130.
                    double curve = 4.0 * Math.pow(progress - 0.5, 2);
                    int currentInterval = (int)(40 + (360 * curve));
                    currentInterval = Math.max(35, currentInterval);
                    if (timeSinceLastTick >= currentInterval) {
                        tempDisplayQuality[i] = random.nextInt(5);
                        lastTickTime[i] = currentTime;
                        // Shared across slots, so five slots ticking in the same frame produce at
                        // most one roll sound per 60 ms.
                        if (currentTime - lastGlobalRollSoundTime > 60) {
                            playLotterySound();
                            lastGlobalRollSoundTime = currentTime;
                        }
                    }
                }
            }

            boolean isUnopened = prizeStacks[i].m_41619_();

            // A rolling slot shows its random index, a revealed slot with a prize shows its
            // quality clamped to 0..4, and every other slot shows the unopened background at index
            // 5.
            int displayQualityIndex;
            if (isRolling[i]) {
                displayQualityIndex = tempDisplayQuality[i];
            } else if (hasLoadedDataOnce && isUnlocked[i] && !isUnopened) {
                displayQualityIndex = Math.min(Math.max(qualities[i], 0), 4);
            } else {
                displayQualityIndex = 5;
            }

            int bgX = currentX + bgOffset;
            int bgY = startY + bgOffset;
            // The quality background is drawn first so the box frame sits on top of it.
            guiGraphics.m_280163_(SPRITE_SHEET, bgX, bgY, QUALITY_BG_UV_X[displayQualityIndex], BG_UV_Y, BG_SIZE, BG_SIZE, SHEET_WIDTH, SHEET_HEIGHT);

            guiGraphics.m_280163_(SPRITE_SHEET, currentX, startY, BOX_UV_X, BOX_UV_Y, BOX_SIZE, BOX_SIZE, SHEET_WIDTH, SHEET_HEIGHT);

            if (hasLoadedDataOnce && isUnlocked[i] && !isRolling[i] && !isUnopened) {

                // A revealStartTime of 0 means a slot unlocked without animation. It is given
                // 2900+1000 = 3900 ms, which passes every stage at once.
                long fadeElapsed = (revealStartTime[i] == 0) ? (FADE_STAGE_4 + 1000) : (currentTime - revealStartTime[i]);

                if (fadeElapsed >= FADE_STAGE_1) {
                    // Each stage sound plays once per reveal. If a slow frame jumps past several
                    // stages, each of their sounds plays in that same frame.
                    if (lastAudioStage[i] < 1) {
                        lastAudioStage[i] = 1;
                        playStageSound(SoundEvents.f_12275_, 0.3f, 1.2f);
                    }

                    guiGraphics.m_280163_(SPRITE_SHEET, currentX, startY, SASH_UV_X, SASH_UV_Y, SASH_SIZE, SASH_SIZE, SHEET_WIDTH, SHEET_HEIGHT);

                    guiGraphics.m_280168_().m_85836_();
                    float centerX = currentX + (BOX_SIZE / 2f) + QUALITY_OFFSET_X;
                    float centerY = startY + (BOX_SIZE / 2f) + QUALITY_OFFSET_Y;
                    guiGraphics.m_280168_().m_252880_(centerX, centerY, 0);
                    // The icon is rotated -45 degrees about its pivot and drawn at half scale, so
                    // the 64-pixel icon covers 32 pixels.
                    guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-45));
                    guiGraphics.m_280168_().m_85841_(0.5f, 0.5f, 1.0f);
                    int qualityIdx = Math.min(Math.max(qualities[i], 0), 4);
                    // Drawing at -32,-32 in the scaled space centres the 64-pixel icon on the
                    // pivot.
                    guiGraphics.m_280163_(SPRITE_SHEET, -32, -32, QUALITY_ICON_UV_X[qualityIdx], QUALITY_ICON_UV_Y, QUALITY_ICON_SIZE, QUALITY_ICON_SIZE, SHEET_WIDTH, SHEET_HEIGHT);
                    guiGraphics.m_280168_().m_85849_();

                    renderPrizeItem(guiGraphics, currentX, startY, prizeStacks[i]);
                }

                int discountValue = discounts[i];

                // The stage is marked reached even without a discount, so its sound cannot fire
                // later. The badge and text appear only for a positive discount.
                if (fadeElapsed >= FADE_STAGE_2) {
                    if (lastAudioStage[i] < 2) {
                        lastAudioStage[i] = 2;
                        if (discountValue > 0) {
                            playStageSound(SoundEvents.f_11871_, 0.5f, 1.1f);
                        }
                    }

                    if (discountValue > 0) {
                        int badgeX = currentX + BADGE_OFFSET_X;
                        int badgeY = startY + BADGE_OFFSET_Y;
                        guiGraphics.m_280163_(SPRITE_SHEET, badgeX, badgeY, BADGE_UV_X, BADGE_UV_Y, BADGE_SIZE, BADGE_SIZE, SHEET_WIDTH, SHEET_HEIGHT);

                        Component discountText = Component.m_237113_("-" + discountValue + "%");

                        guiGraphics.m_280168_().m_85836_();
                        float textCenterX = currentX + (BOX_SIZE / 2f) + DISCOUNT_TEXT_OFFSET_X;
                        float textCenterY = startY + (BOX_SIZE / 2f) + DISCOUNT_TEXT_OFFSET_Y;

                        guiGraphics.m_280168_().m_252880_(textCenterX, textCenterY, 0);

                        int textWidth = this.f_96547_.m_92852_(discountText);
                        // The matrix is already at the text centre, so offsets of half the width
                        // and half the line height centre the label.
                        guiGraphics.m_280614_(this.f_96547_, discountText, -textWidth / 2, -this.f_96547_.f_92710_ / 2, 0xFF5555, true);
                        guiGraphics.m_280168_().m_85849_();
                    }
                }

                if (fadeElapsed >= FADE_STAGE_3) {
                    if (lastAudioStage[i] < 3) {
                        lastAudioStage[i] = 3;
                        playStageSound(SoundEvents.f_11675_, 0.6f, 1.4f);
                    }
                    // The price row starts 12 pixels below the box. The buy button sits a further
                    // 24 pixels below it, matching the click handler's layout.
                    int priceY = startY + BOX_SIZE + PRICE_OFFSET_Y;
                    renderPriceSection(guiGraphics, currentX, priceY, originalPrices[i], discountValue, isEmeraldCurrency[i]);
                }

                if (fadeElapsed >= FADE_STAGE_4) {
                    if (lastAudioStage[i] < 4) {
                        lastAudioStage[i] = 4;
                        playStageSound(SoundEvents.f_12494_, 0.5f, 1.5f);
                    }

                    int btnX = currentX + (BOX_SIZE - BTN_WIDTH) / 2;
                    int priceY = startY + BOX_SIZE + PRICE_OFFSET_Y;
                    int btnY = priceY + BTN_OFFSET_Y;

                    renderPurchaseButton(guiGraphics, btnX, btnY, mouseX, mouseY, i);
                }
            }
        }

        // --- 绘制重抽按钮 ---
        if (canShowGlobalRefreshButton(currentTime)) {
            // Drawn only when no slot is rolling or still within its reveal, so a draw cannot be
            // started mid-animation.
            renderGlobalRefreshButton(guiGraphics, mouseX, mouseY, startY);
        }

        // 绘制右上角结晶数量
        renderTopRightCrystalCount(guiGraphics);

        renderBottomRightRefreshTimer(guiGraphics);

        // --- 渲染物品 Tooltip 记录 ---
        if (hasLoadedDataOnce) {
            for (int i = 0; i < BOX_COUNT; i++) {
                int currentX = startX + i * (BOX_SIZE + BOX_SPACING);
                // Uses the same fade rule as the main pass. Locked or rolling slots get 0, so they
                // never pass stage 1 and show no tooltip.
                long fadeElapsed = (isUnlocked[i] && !isRolling[i]) ? ((revealStartTime[i] == 0) ? (FADE_STAGE_4 + 1000) : (currentTime - revealStartTime[i])) : 0;

                if (isUnlocked[i] && !isRolling[i] && fadeElapsed >= FADE_STAGE_1) {
                    ItemStack prize = prizeStacks[i];
                    if (!prize.m_41619_()) {
                        int itemSize = 24;
                        int itemX = currentX + (BOX_SIZE - itemSize) / 2;
                        int itemY = startY + (BOX_SIZE - itemSize) / 2;

                        // The prize is a 16-pixel item at 1.5 scale, so 24 pixels centred in the
                        // 84-pixel box, spanning 30..54. Both edges count as a hit here, unlike
                        // the buttons.
                        if (mouseX >= itemX && mouseX <= itemX + itemSize &&
                                mouseY >= itemY && mouseY <= itemY + itemSize) {
                            deferredTooltip = () -> guiGraphics.m_280153_(this.f_96547_, prize, mouseX, mouseY);
                        }
                    }
                }
            }
        }

        // The tooltip runs after super.m_88315_ so it is drawn over everything else on the screen.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        if (deferredTooltip != null) {
            deferredTooltip.run();
        }
    }

    /**
     * Only a slot with a nonzero revealStartTime can block while its reveal is under 2900 ms;
     * slots unlocked without animation never block.
     */
    private boolean canShowGlobalRefreshButton(long currentTime) {
        if (!hasLoadedDataOnce) return false;

        for (int i = 0; i < BOX_COUNT; i++) {
            if (isRolling[i]) return false;

            if (isUnlocked[i] && revealStartTime[i] > 0) {
                long fadeElapsed = currentTime - revealStartTime[i];
                if (fadeElapsed < FADE_STAGE_4) {
                    return false;
                }
            }
        }
        return true;
    }

    // -----------------------------------------------------------------------
    //  按钮渲染 (统一样式)
    // -----------------------------------------------------------------------

    private void renderGlobalRefreshButton(GuiGraphics guiGraphics, int mouseX, int mouseY, int startY) {
        // Placed below the buy buttons: startY + 84 + 12 + 24 + 45 = startY + 165. m_6375_ repeats
        // this formula, so both must change together.
        int refreshBtnX = (this.f_96543_ - BTN_WIDTH) / 2;
        // 底部盒子底部 + 间距 + 原有偏移 + 额外大偏移
        int refreshBtnY = startY + BOX_SIZE + PRICE_OFFSET_Y + BTN_OFFSET_Y + 45;

        boolean hasEnoughCrystal = cachedCrystalCount >= 1;

        boolean hovered = mouseX >= refreshBtnX && mouseX < refreshBtnX + BTN_WIDTH &&
                mouseY >= refreshBtnY && mouseY < refreshBtnY + BTN_HEIGHT;

        // Sprite column 212 is the unavailable look, 148 the hovered look and BTN_UV_X the
        // default. The purchase button uses the same three columns.
        int targetUvX;
        if (!hasEnoughCrystal) {
            targetUvX = 212; // 🔴 材料不足
        } else if (hovered) {
            targetUvX = 148; // 🟡 悬停
        } else {
            targetUvX = BTN_UV_X;  // 🔵 默认
        }

        guiGraphics.m_280163_(SPRITE_SHEET, refreshBtnX, refreshBtnY, targetUvX, BTN_UV_Y, BTN_WIDTH, BTN_HEIGHT, SHEET_WIDTH, SHEET_HEIGHT);

        Component btnText = Component.m_237115_("gui.innovation_economy.lottery.draw_once");
        int textColor = !hasEnoughCrystal ? 0xFF5555 : 0xFFFFFF;

        // 文字 + 间距 + 图标 的总宽度
        int textWidth = this.f_96547_.m_92852_(btnText);
        int iconWidth = 16;
        int spacing = 2;
        // Label, a 2-pixel gap and a 16-pixel crystal icon are centred together: the drawing
        // starts at minus half their combined width from the button centre.
        int totalContentWidth = textWidth + spacing + iconWidth;

        float fontScale = 1.0f;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(refreshBtnX + (BTN_WIDTH / 2f), refreshBtnY + (BTN_HEIGHT / 2f), 0);
        guiGraphics.m_280168_().m_85841_(fontScale, fontScale, 1.0f);

        int startX = -totalContentWidth / 2;

        int textDrawY = -this.f_96547_.f_92710_ / 2;
        int iconDrawY = -8;

        // 绘制文字
        guiGraphics.m_280614_(this.f_96547_, btnText, startX, textDrawY, textColor, true);

        // 绘制图标
        int iconX = startX + textWidth + spacing;
        guiGraphics.m_280480_(magicCrystalStack, iconX, iconDrawY);

        guiGraphics.m_280168_().m_85849_();

        // The missing-crystal tooltip replaces any prize tooltip set earlier in the frame.
        if (!hasEnoughCrystal && hovered) {
            deferredTooltip = () -> guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.innovation_economy.lottery.not_enough_crystal").m_130940_(ChatFormatting.RED), mouseX, mouseY);
        }
    }

    // -----------------------------------------------------------------------
    //  辅助渲染方法
    // -----------------------------------------------------------------------

    private void renderPrizeItem(GuiGraphics guiGraphics, int boxX, int boxY, ItemStack stack) {
        // Scales around the box centre. A null or m_41619_ stack draws nothing.
        if (stack == null || stack.m_41619_()) return;
        float scale = 1.5f;
        float centerX = boxX + BOX_SIZE / 2f;
        float centerY = boxY + BOX_SIZE / 2f;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(centerX, centerY, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        // The -8 shift comes after scaling, so it moves the 16-pixel item by 12 screen pixels,
        // centring it.
        guiGraphics.m_280168_().m_252880_(-8, -8, 0);
        guiGraphics.m_280480_(stack, 0, 0);
        if (stack.m_41613_() > 1) {
            // The count label is capped at 64, so a larger stack still shows "64".
            String countStr = String.valueOf(Math.min(64, stack.m_41613_()));
            guiGraphics.m_280302_(this.f_96547_, stack, 0, 0, countStr);
        }
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Example: 6000 ticks remaining gives 300 seconds, shown as "05:00". Time past the lifetime is
     * clamped to 0 and shows "00:00" instead of a negative value.
     */
    private void renderBottomRightRefreshTimer(GuiGraphics guiGraphics) {
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return;
        if (storeOpenGameTime <= 0) return;

        long currentGameTime = this.f_96541_.f_91073_.m_46467_();
        long elapsedTicks = currentGameTime - storeOpenGameTime;
        long remainingTicks = Math.max(0, STORE_LIFETIME_TICKS - elapsedTicks);

        long totalSeconds = remainingTicks / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        String timeFormatted = String.format(Locale.US, "%02d:%02d", minutes, seconds);

        Component timerComponent = Component.m_237110_("gui.innovation_economy.lottery.refresh_time", timeFormatted);

        int textWidth = this.f_96547_.m_92852_(timerComponent);
        int marginX = 20;
        int marginY = 20;
        int textX = this.f_96543_ - textWidth - marginX;
        int textY = this.f_96544_ - marginY;
        guiGraphics.m_280614_(this.f_96547_, timerComponent, textX, textY, 0xAAAAAA, true);
    }

    // 渲染右上角
    private void renderTopRightCrystalCount(GuiGraphics guiGraphics) {
        // The count goes through formatNumber, so 1500 crystals show as "1.5K". The row is
        // right-aligned by subtracting icon, gap and text width from the margin.
        String countStr = formatNumber(cachedCrystalCount);

        int iconWidth = 16;
        int spaceWidth = 4; // 图标和数字的间距

        int textWidth = this.f_96547_.m_92895_(countStr);

        // 计算从右往左的起始点
        // 总宽度 = 图标 + 间距 + 文字
        int totalWidth = iconWidth + spaceWidth + textWidth;
        int startX = this.f_96543_ - TOP_RIGHT_MARGIN_X - totalWidth;
        int startY = TOP_RIGHT_MARGIN_Y;

        // 绘制源物品图标
        // 稍微向上一点 (-4) 以便与文字中心对齐
        guiGraphics.m_280480_(magicCrystalStack, startX, startY - 4);

        // 绘制数字
        guiGraphics.m_280056_(this.f_96547_, countStr, startX + iconWidth + spaceWidth, startY, 0xFFFFFF, true);
    }

    /**
     * Returns a new list of the f_35974_ stacks followed by the f_35976_ stacks, or an empty list
     * when f_96541_ or its f_91074_ is missing.
     */
    private List<ItemStack> getAllPlayerStacks() {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return List.of();
        List<ItemStack> stacks = new ArrayList<>(this.f_96541_.f_91074_.m_150109_().f_35974_);
        stacks.addAll(this.f_96541_.f_91074_.m_150109_().f_35976_);
        return stacks;
    }

    /**
     * Checks only the cached virtual balances; items in the inventory play no part.
     */
    private boolean hasEnoughMoney(long requiredPrice, boolean isEmerald) {
        if (isEmerald) {
            return cachedVirtualEmeralds >= requiredPrice;
        } else {
            return cachedVirtualCoins >= requiredPrice;
        }
    }

    /**
     * Only items in the innovation_economy namespace have a value. Each pile is worth 9 of its
     * coin, and each coin tier is 10 of the tier below (copper 1, iron 10, gold 100, diamond 1000,
     * netherite 10000).
     */
    private long getCoinValue(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id == null || !id.m_135827_().equals("innovation_economy")) return 0;
        return switch (id.m_135815_()) {
            case "copper_coin" -> 1;
            case "copper_coin_pile" -> 9;
            case "iron_coin" -> 10;
            case "iron_coin_pile" -> 90;
            case "gold_coin" -> 100;
            case "gold_coin_pile" -> 900;
            case "diamond_coin" -> 1000;
            case "diamond_coin_pile" -> 9000;
            case "netherite_coin" -> 10000;
            case "netherite_coin_pile" -> 90000;
            default -> 0;
        };
    }

    private long calculateFinalPrice(long origPrice, int discountPercent) {
        // A zero or negative discount returns the original price unchanged.
        if (discountPercent <= 0) return origPrice;
        // Truncated, as C2SPurchaseItemPacket charges it: 250 at 15% off gives 212.5, shown as 212.
        return origPrice * (100 - discountPercent) / 100;
    }

    /**
     * Draws the buy or sold-out button. Its disabled state mirrors the checks in m_6375_, so a
     * greyed button also refuses the click.
     */
    private void renderPurchaseButton(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY, int index) {
        long origPrice = originalPrices[index];
        int discount = discounts[index];
        long finalPrice = calculateFinalPrice(origPrice, discount);
        boolean isEmerald = isEmeraldCurrency[index];
        boolean canAfford = hasEnoughMoney(finalPrice, isEmerald);
        boolean purchased = isPurchased[index];

        long currentTime = System.currentTimeMillis();
        long fadeElapsed = (isUnlocked[index] && !isRolling[index]) ? ((revealStartTime[index] == 0) ? (FADE_STAGE_4 + 1000) : (currentTime - revealStartTime[index])) : 0;
        boolean isAnimationReady = isUnlocked[index] && !isRolling[index] && fadeElapsed >= FADE_STAGE_4;

        boolean hovered = mouseX >= x && mouseX < x + BTN_WIDTH && mouseY >= y && mouseY < y + BTN_HEIGHT;
        // Disabled if the slot is sold, still revealing, or unaffordable by the cached balance.
        boolean isDisabled = purchased || !isAnimationReady || !canAfford;

        int targetUvX;
        if (isDisabled) {
            targetUvX = 212;
        } else if (hovered) {
            targetUvX = 148;
        } else {
            targetUvX = BTN_UV_X;
        }

        guiGraphics.m_280163_(SPRITE_SHEET, x, y, targetUvX, BTN_UV_Y, BTN_WIDTH, BTN_HEIGHT, SHEET_WIDTH, SHEET_HEIGHT);

        Component btnText = purchased ? Component.m_237115_("gui.innovation_economy.lottery.sold_out") : Component.m_237115_("gui.innovation_economy.lottery.buy");

        // 字体稍微放大一点点 (1.4f)
        float fontScale = 1.4f;

        int textColor = isDisabled ? 0xA0A0A0 : 0xFFFFFF;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x + BTN_WIDTH / 2f, y + BTN_HEIGHT / 2f, 0);
        guiGraphics.m_280168_().m_85841_(fontScale, fontScale, 1.0f);

        int textWidth = this.f_96547_.m_92852_(btnText);

        // 已平移到按钮中心，文字按宽度和行高的一半居中
        guiGraphics.m_280614_(this.f_96547_, btnText, -textWidth / 2, -this.f_96547_.f_92710_ / 2, textColor, !isDisabled);

        guiGraphics.m_280168_().m_85849_();

        // A sold slot shows no money tooltip, even when the balance is low.
        if (!purchased && !canAfford && hovered) {
            deferredTooltip = () -> guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.innovation_economy.lottery.not_enough_money").m_130940_(ChatFormatting.RED), mouseX, mouseY);
        }
    }

    /**
     * Draws the currency icon, the struck-through original price when discounted, and the final
     * price, all centred under the box.
     */
    private void renderPriceSection(GuiGraphics guiGraphics, int boxX, int priceY, long origPrice, int discountPercent, boolean isEmerald) {
        long finalPrice = calculateFinalPrice(origPrice, discountPercent);
        String finalPriceStr = formatNumber(finalPrice);
        String origPriceStr = discountPercent > 0 ? formatNumber(origPrice) : "";
        int color = isEmerald ? 0x55FF55 : 0xFFD700;

        int iconWidth = 16;
        int spaceWidth = 3;
        int finalWidth = this.f_96547_.m_92895_(finalPriceStr);
        int origWidth = (discountPercent > 0) ? this.f_96547_.m_92895_(origPriceStr) + 4 : 0;
        int totalContentWidth = iconWidth + spaceWidth + origWidth + finalWidth;
        int maxAllowedWidth = 80;

        guiGraphics.m_280168_().m_85836_();
        float scale = 1.0f;
        // Content wider than 80 pixels is shrunk to fit: a total width of 100 gives a scale of
        // 0.8. Narrower content stays at 1.0.
        if (totalContentWidth > maxAllowedWidth) scale = (float)maxAllowedWidth / totalContentWidth;

        float centerX = boxX + (BOX_SIZE / 2f);
        guiGraphics.m_280168_().m_252880_(centerX, priceY + 5, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);

        int startX = -totalContentWidth / 2;

        int iconDrawY = -6;
        int textDrawY = -2;

        ItemStack iconStack = isEmerald ? EMERALD_STACK : coinPurseStack;
        guiGraphics.m_280480_(iconStack, startX, iconDrawY);

        int currentDrawX = startX + iconWidth + spaceWidth;

        if (discountPercent > 0) {
            guiGraphics.m_280056_(this.f_96547_, origPriceStr, currentDrawX, textDrawY, 0xAAAAAA, true);
            int origStrWidth = this.f_96547_.m_92895_(origPriceStr);
            int strikeY = textDrawY + (this.f_96547_.f_92710_ / 2) - 1;
            // A one-pixel red line through the middle of the original price, extending one pixel
            // past each end of the text.
            guiGraphics.m_280509_(currentDrawX - 1, strikeY, currentDrawX + origStrWidth + 1, strikeY + 1, 0xFFFF5555);
            currentDrawX += origStrWidth + 4;
        }
        guiGraphics.m_280056_(this.f_96547_, finalPriceStr, currentDrawX, textDrawY, color, true);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Handles left clicks only, recomputing the layout with the same formulas as m_88315_. The
     * refresh button is checked before the buy buttons.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            long currentTime = System.currentTimeMillis();
            int totalWidth = BOX_COUNT * BOX_SIZE + (BOX_COUNT - 1) * BOX_SPACING;
            int startX = (this.f_96543_ - totalWidth) / 2;
            int startY = (this.f_96544_ - BOX_SIZE) / 2 - 40;

            // Refreshes the crystal count now so the check uses the current inventory, not the
            // last frame's.
            updateCachedPlayerAssets();

            if (canShowGlobalRefreshButton(currentTime)) {
                int refreshBtnX = (this.f_96543_ - BTN_WIDTH) / 2;
                int refreshBtnY = startY + BOX_SIZE + PRICE_OFFSET_Y + BTN_OFFSET_Y + 45;

                if (mouseX >= refreshBtnX && mouseX < refreshBtnX + BTN_WIDTH && mouseY >= refreshBtnY && mouseY < refreshBtnY + BTN_HEIGHT) {
                    // Needs a crystal and no pending reply. Purchased flags are cleared and the
                    // roll starts locally before the server answers, and the lock holds until a
                    // slot update arrives.
                    if (cachedCrystalCount >= 1 && !isWaitingServerResponse) {
                        playClickSound();
                        isWaitingServerResponse = true;

                        for (int i = 0; i < BOX_COUNT; i++) {
                            isPurchased[i] = false;
                        }
                        startAllSlotsRoll();

                        ModMessages.sendToServer(new C2SPerformDrawPacket());
                        return true;
                    }
                }
            }

            if (hasLoadedDataOnce) {
                for (int i = 0; i < BOX_COUNT; i++) {
                    // An unopened slot has no button, so clicks there are ignored.
                    if (prizeStacks[i].m_41619_()) continue;

                    int currentX = startX + i * (BOX_SIZE + BOX_SPACING);
                    int btnX = currentX + (BOX_SIZE - BTN_WIDTH) / 2;
                    int priceY = startY + BOX_SIZE + PRICE_OFFSET_Y;
                    int btnY = priceY + BTN_OFFSET_Y;

                    if (mouseX >= btnX && mouseX < btnX + BTN_WIDTH && mouseY >= btnY && mouseY < btnY + BTN_HEIGHT) {
                        // A locked, rolling or sold slot lets the loop move on instead of
                        // consuming the click.
                        if (!isUnlocked[i] || isRolling[i] || isPurchased[i]) continue;

                        long fadeElapsed = (revealStartTime[i] == 0) ? (FADE_STAGE_4 + 1000) : (currentTime - revealStartTime[i]);
                        // A click on a button still fading in is consumed but sends nothing.
                        if (fadeElapsed < FADE_STAGE_4) return true;

                        // A purchase still waiting for the server's reply takes no second one.
                        if (isWaitingServerResponse) return true;

                        long origPrice = originalPrices[i];
                        int discount = discounts[i];
                        long finalPrice = calculateFinalPrice(origPrice, discount);
                        // An unaffordable click plays the error sound and is consumed, so it is
                        // never passed to super.
                        if (hasEnoughMoney(finalPrice, isEmeraldCurrency[i])) {
                            playPurchaseSound();
                            // 发送购买包时上锁
                            isWaitingServerResponse = true;
                            ModMessages.sendToServer(new C2SPurchaseItemPacket(i));
                            return true;
                        } else {
                            playErrorSound();
                            return true;
                        }
                    }
                }
            }
        }
        // Buttons other than 0, and clicks that hit nothing, go to super.m_6375_.
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void playClickSound() {
        if (f_96541_ != null) f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    private void playStageSound(SoundEvent soundEvent, float volume, float pitch) {
        if (f_96541_ != null) f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(soundEvent, pitch, volume));
    }

    private void playLotterySound() {
        if (f_96541_ != null) {
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.LOTTERY.get(), 1.0F, 0.7F));
        }
    }

    /**
     * Examples: 999 gives "999", 1500 gives "1.5K", 2000000 gives "2M". 999999 rounds to "1000.00"
     * and is shown as "1000K". Values below 1000, including negatives, are printed as they are.
     */
    private String formatNumber(long number) {
        if (number < 1000) return String.valueOf(number);
        if (number < 1_000_000) return formatDecimal(number / 1000.0) + "K";
        if (number < 1_000_000_000) return formatDecimal(number / 1_000_000.0) + "M";
        return formatDecimal(number / 1_000_000_000.0) + "B";
    }

    /**
     * Rounds to two decimals in the US locale so the separator is always a dot, then strips
     * trailing zeros: "1.00" becomes "1", "1.50" becomes "1.5", "1.25" stays.
     */
    private String formatDecimal(double val) {
        String formatted = String.format(Locale.US, "%.2f", val);
        if (formatted.endsWith(".00")) return formatted.substring(0, formatted.length() - 3);
        if (formatted.endsWith("0")) return formatted.substring(0, formatted.length() - 1);
        return formatted;
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        // Fills the whole screen with black at alpha 0x80, dimming whatever is behind the shop.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void playPurchaseSound() {
        if (f_96541_ != null) f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.PURCHASE.get(), 1.0F, 1.5F));
    }

    private void playErrorSound() {
        if (f_96541_ != null) f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.ERROR.get(), 1.0F, 1.5F));
    }

    /**
     * The only place the cached balances change; hasEnoughMoney reads them for both drawing and
     * clicks.
     */
    public void updateVirtualBalances(long coins, long emeralds) {
        this.cachedVirtualCoins = coins;
        this.cachedVirtualEmeralds = emeralds;
    }
}
