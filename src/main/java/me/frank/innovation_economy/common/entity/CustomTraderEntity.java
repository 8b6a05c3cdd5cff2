/*
 * Implements a mob that both trades and fights. Right-clicking opens a merchant screen with offers
 * drawn by weight from a fixed pool of coin trades, but only while it has no live target. Once
 * hurt, HurtByTargetGoal gives it a target. From then on the melee goal and an ender-pearl
 * throwing goal alternate by distance, coordinated through the pearlCooldown counter that the tick
 * method decrements. A synced skin id picked at spawn is saved and loaded with the offers.
 */
package me.frank.innovation_economy.common.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import me.frank.innovation_economy.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomTraderEntity extends PathfinderMob implements Merchant {
    /**
     * Synced integer skin id; its default of 0 is registered in m_8097_, which has to happen
     * before getSkinId or setSkinId is called.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_ID = SynchedEntityData.m_135353_(CustomTraderEntity.class, EntityDataSerializers.f_135028_);

    @Nullable private Player tradingPlayer;
    /**
     * Built lazily by m_6616_ or restored from NBT; it stays null until one of those runs.
     */
    protected @Nullable MerchantOffers offers;
    /**
     * Counts down once per server-side m_8119_ call; TraderPearlGoal can start only when it is 0
     * or below.
     */
    private int pearlCooldown = 0;

    public CustomTraderEntity(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22281_, 9.0D)
                .m_22268_(Attributes.f_22283_, 1.2D)
                .m_22268_(Attributes.f_22277_, 64D);
    }


    /**
     * Lower numbers take precedence, so the pearl goal at 1 outranks melee at 2 when both want
     * LOOK and MOVE.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        this.f_21345_.m_25352_(1, new TraderPearlGoal(this));

        this.f_21345_.m_25352_(2, new TraderMeleeAttackGoal(this, 1.3D, true));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // HurtByTargetGoal is the only target selector, so the trader gets a target only from
        // whoever hurt it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN_ID, 0);
    }
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("TraderSkin", getSkinId());
        // Offers are stored only if they were ever generated; otherwise they are rolled fresh on
        // the next m_6616_ call after loading.
        if (this.offers != null) compound.m_128365_("Offers", this.offers.m_45388_());
    }
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Without the key the skin stays at the default 0.
        if(compound.m_128441_("TraderSkin")) setSkinId(compound.m_128451_("TraderSkin"));
        // The type 10 check requires a compound tag, so a malformed entry is ignored rather than
        // parsed.
        if (compound.m_128425_("Offers", 10)) this.offers = new MerchantOffers(compound.m_128469_("Offers"));
    }

    public int getSkinId(){
        return this.f_19804_.m_135370_(DATA_SKIN_ID);
    }
    public void setSkinId(int id){
        this.f_19804_.m_135381_(DATA_SKIN_ID, id);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        // m_188503_(3) yields 0, 1 or 2, so spawned traders use one of three skin ids.
        setSkinId(this.f_19796_.m_188503_(3));
        return data;
    }

    @Override
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        super.m_21011_(hand, updateSelf);
        // Server side with updateSelf set broadcasts entity event 0, which lets clients play the
        // same swing.
        if (!this.m_9236_().m_5776_() && updateSelf) {
            this.m_9236_().m_7605_(this, (byte)0);
        }
    }

    @Override
    public void m_7822_(byte id) {
        // Event 0 replays the swing with updateSelf false, so the client does not broadcast it
        // again.
        if (id == 0) this.m_21011_(InteractionHand.MAIN_HAND, false);
        else super.m_7822_(id);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hasHurt = super.m_7327_(target);
        if(hasHurt){
            // Plays only when the hit landed; the pitch varies between 0.8 and 1.2.
            this.m_9236_().m_6263_(null,this.m_20185_(),this.m_20186_(),this.m_20189_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
        }
        return hasHurt;
    }

    @Override
    public void m_8119_(){
        super.m_8119_();
        if(!this.m_9236_().m_5776_()) {
            if(pearlCooldown > 0) pearlCooldown--;

            LivingEntity target = this.m_5448_();
            if(target != null && target.m_6084_()){
                double distanceSqr = this.m_20280_(target);
                // 64 is 8 squared, so the item f_42396_ goes into the hand when the target is
                // within 8 blocks, or once the cooldown is below 90. That is at least ten
                // decrements after a throw, so the thrown-item stack set by TraderPearlGoal stays
                // in hand that long against a distant target.
                if((distanceSqr <= 64D || pearlCooldown < 90) && !this.m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.f_42396_)){
                    this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42396_));
                }
            }
            else if(!this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()){
                this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            // While a player is trading, navigation stops and the trader keeps facing that player.
            if (this.isTrading() && this.m_7962_() != null) {
                this.m_21573_().m_26573_();
                this.m_21563_().m_24960_(this.m_7962_(), 30.0F, 30.0F);
            }
        }
    }

    public boolean canThrowPearl(){
        return pearlCooldown <= 0;
    }
    public void triggerPearlCooldown(){
        // Set after each throw, so the next throw waits for 100 decrements in m_8119_.
        this.pearlCooldown = 100;
    }


    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // A trader with a living target refuses to trade.
        if (this.m_5448_() != null && this.m_5448_().m_6084_()) return InteractionResult.FAIL;

        if (this.m_6084_() && !this.isTrading()) {
            if (!this.m_9236_().m_5776_()) {
                this.m_7189_(player);
                // Trading state and the merchant screen are set up only on the server side; the
                // client just reports the result.
                this.m_45301_(player, this.m_5446_(), 1);
            }
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        return super.m_6071_(player, hand);
    }

    @Override public void m_7189_(@Nullable Player player) { this.tradingPlayer = player; }
    @Override @Nullable public Player m_7962_() { return this.tradingPlayer; }
    /**
     * Trading is defined purely by whether a trading player is set.
     */
    public boolean isTrading() { return this.tradingPlayer != null; }

    @Override
    public MerchantOffers m_6616_() {
        // The first access rolls the trades; offers restored from NBT skip this.
        if (this.offers == null) {
            this.offers = new MerchantOffers();
            updateTrades();
        }
        return this.offers;
    }

    @Override
    public void m_6255_(@Nullable MerchantOffers offers) { this.offers = offers; }

    @Override
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        this.f_21363_ = -this.m_8100_();

        // The hook below runs only when the trading player is a ServerPlayer.
        if (this.m_7962_() instanceof ServerPlayer) {
            rewardTradeXp(offer);
        }
    }

    @Override public void m_7713_(ItemStack item) {}
    @Override public int m_7809_() { return 0; }
    @Override public void m_6621_(int level) {}
    @Override public boolean m_7826_() { return false; }

    @Override public SoundEvent m_7596_() { return SoundEvents.f_12509_; }
    @Override public boolean m_183595_() { return this.m_9236_().m_5776_(); }

    /**
     * Empty here; subclasses can override it to reward trades.
     */
    protected void rewardTradeXp(MerchantOffer offer) {

    }

    private record TradeEntry(MerchantOffer offer, int weight) {}

    /**
     * Six entries whose weights sum to 257; new offer objects are built on every call, so traders
     * never share offer instances.
     */
    private List<TradeEntry> getTradePool() {
        List<TradeEntry> pool = new ArrayList<>();
        pool.add(new TradeEntry(new MerchantOffer(new ItemStack(ModItems.COPPER_COIN.get(), 10), new ItemStack(Items.f_42406_, 8), 16, 2, 0.0f), 100));
        pool.add(new TradeEntry(new MerchantOffer(new ItemStack(ModItems.IRON_COIN.get(), 2), new ItemStack(Items.f_42580_, 12), 16, 2, 0.0f), 80));
        pool.add(new TradeEntry(new MerchantOffer(new ItemStack(ModItems.GOLD_COIN.get(), 1), new ItemStack(Items.f_42415_, 2), 8, 5, 0.0f), 40));
        pool.add(new TradeEntry(new MerchantOffer(new ItemStack(ModItems.GOLD_COIN.get(), 3), new ItemStack(Items.f_42436_, 2), 5, 5, 0.0f), 30));
        pool.add(new TradeEntry(new MerchantOffer(new ItemStack(ModItems.DIAMOND_COIN.get(), 1), new ItemStack(Items.f_42437_, 1), 1, 10, 0.0f), 5));
        pool.add(new TradeEntry(new MerchantOffer(new ItemStack(ModItems.NETHERITE_COIN.get(), 1), new ItemStack(Items.f_42418_, 2), 1, 10, 0.0f), 2));
        return pool;
    }
    protected void updateTrades() {
        if (this.offers == null) this.offers = new MerchantOffers();
        // Rerolling replaces all previous offers.
        this.offers.clear();

        List<TradeEntry> pool = getTradePool();
        RandomSource random = this.f_19796_;
        // The target count equals the pool size and each draw removes its entry, so all six trades
        // end up offered; the weights only decide their order.
        int targetCount = 6;

        // Weighted draw without replacement: each picked entry is removed from the pool
        for (int i = 0; i < targetCount && !pool.isEmpty(); i++) {
            int totalWeight = pool.stream().mapToInt(TradeEntry::weight).sum();
            if (totalWeight <= 0) break;
            // Example with the full pool: 257 total gives 0–256, where 0–99 picks the first entry,
            // 100–179 the second, 180–219 the third, 220–249 the fourth, 250–254 the fifth and
            // 255–256 the sixth. After a removal, the total shrinks accordingly.
            int randomWeight = random.m_188503_(totalWeight);
            int currentWeightSum = 0;
            for (int j = 0; j < pool.size(); j++) {
                currentWeightSum += pool.get(j).weight();
                // Strict less-than makes each entry cover exactly as many values as its weight.
                if (randomWeight < currentWeightSum) {
                    TradeEntry selected = pool.remove(j);
                    this.offers.add(selected.offer());
                    break;
                }
            }
        }
    }

    /**
     * Melee goal that swings with broadcasting enabled and then attacks, so clients see the swing
     * and a landed hit plays the sound in m_7327_.
     */
    private static class TraderMeleeAttackGoal extends MeleeAttackGoal {
        private final CustomTraderEntity trader;

        public TraderMeleeAttackGoal(CustomTraderEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
            this.trader = mob;
        }

        @Override
        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            double attackReachSqr = this.m_6639_(enemy);
            // Attacks only within m_6639_ reach and when m_25564_ allows; m_25563_ runs before the
            // swing.
            if (distToEnemySqr <= attackReachSqr && this.m_25564_()) {
                this.m_25563_();
                this.trader.m_21011_(InteractionHand.MAIN_HAND, true);
                this.trader.m_7327_(enemy);
            }
        }
    }

    private static class TraderPearlGoal extends Goal {
        private final CustomTraderEntity trader;

        public TraderPearlGoal(CustomTraderEntity trader) {
            this.trader = trader;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Starts only with the cooldown finished and a live target between 8 and 64 blocks
            // away, since 64 and 4096 are the squares of 8 and 64.
            if(!trader.canThrowPearl()) return false;

            LivingEntity target = trader.m_5448_();
            if(target == null || !target.m_6084_()) return false;

            double distanceSqr = trader.m_20280_(target);

            return distanceSqr > 64D && distanceSqr <= 4096D;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = trader.m_5448_();
            if(target == null) return;

            trader.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42584_));
            trader.m_21563_().m_24960_(target, 180.0F, 180.0F);

            trader.m_21011_(InteractionHand.MAIN_HAND, true);

            ThrownEnderpearl pearl = new ThrownEnderpearl(EntityType.f_20484_, trader.m_9236_());
            pearl.m_5602_(trader);
            // Spawns just below the trader's m_20188_ height.
            pearl.m_6034_(trader.m_20185_(), trader.m_20188_() - 0.1, trader.m_20189_());

            double dx = target.m_20185_() - trader.m_20185_();
            // Aims at the target's mid-height, m_20227_(0.5), measured from the pearl's own
            // starting height.
            double dy = target.m_20227_(0.5) - pearl.m_20186_();
            double dz = target.m_20189_() - trader.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            // Aim higher the farther the target is, to account for gravity
            double pitchOffset = horizontalDistance * 0.15;
            pearl.m_6686_(dx, dy + pitchOffset, dz, 1.6F, 1.0F);

            trader.m_9236_().m_6263_(null, trader.m_20185_(), trader.m_20186_(), trader.m_20189_(),
                    SoundEvents.f_11857_, SoundSource.NEUTRAL, 0.5F, 0.4F / (trader.m_217043_().m_188501_() * 0.4F + 0.8F));

            trader.m_9236_().m_7967_(pearl);
            // The cooldown is set last, after the pearl is added to the level.
            trader.triggerPearlCooldown();
        }

        @Override
        public boolean m_183429_() {
            return false;
        }
    }
}
