// Stand-in for Minecraft's Entity (not the real class): id, UUID, level, position, rotation, motion, glow, synched and persistent data, save and load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private double motionX, motionY, motionZ;
    private float yRot, xRot;
    private boolean glowing;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    @Nullable private CompoundTag persistentData;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.gatherCapabilities();
    }

    /** Defines the synched data; subclasses add their entries. */
    protected void m_8097_() {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    /** Moves the entity to another level, as a dimension change does. */
    public void setLevel(Level level) {
        this.level = level;
    }

    public int m_19879_() {
        return id;
    }

    /** Sets the network id, as a client copy of a server entity takes the server's id. */
    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** The name the scoreboard knows this entity by: the UUID, or a player's name. */
    public String m_6302_() {
        return uuid.toString();
    }

    public Component m_7755_() {
        return customName != null ? customName : type.getDescription();
    }

    public Component m_5446_() {
        return m_7755_();
    }

    // ---- position, rotation, motion ----

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** The y at the given fraction of the entity's height. */
    public double m_20227_(double scale) {
        return y + type.getHeight() * scale;
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public double m_20188_() {
        return y + getEyeHeight();
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float getYRot() {
        return yRot;
    }

    /** Sets where the entity looks: yaw (0 = south, 90 = west) and pitch (positive = down), in degrees. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** The unit vector the entity looks along. */
    public double[] getViewVector() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new double[] {Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal};
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** The first non-air block along the look direction from the eyes within the distance, with the face the ray enters; a miss when there is none. */
    public HitResult m_19907_(double distance, float partialTicks, boolean hitFluids) {
        double[] view = getViewVector();
        double ox = x, oy = m_20188_(), oz = z;
        int bx = (int) Math.floor(ox), by = (int) Math.floor(oy), bz = (int) Math.floor(oz);
        int[] step = new int[3];
        double[] next = new double[3], delta = new double[3];
        double[] origin = {ox, oy, oz};
        int[] block = {bx, by, bz};
        for (int i = 0; i < 3; i++) {
            step[i] = view[i] > 0 ? 1 : view[i] < 0 ? -1 : 0;
            delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / view[i]);
            double edge = step[i] > 0 ? block[i] + 1 - origin[i] : origin[i] - block[i];
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : edge * delta[i];
        }
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[axis];
            if (t > distance) break;
            block[axis] += step[axis];
            next[axis] += delta[axis];
            BlockPos pos = new BlockPos(block[0], block[1], block[2]);
            if (!level.m_8055_(pos).m_60795_()) {
                Direction face = step[axis] > 0 ? faces[axis][0] : faces[axis][1];
                return new BlockHitResult(new Vec3(ox + view[0] * t, oy + view[1] * t, oz + view[2] * t), face, pos, false);
            }
        }
        Vec3 end = new Vec3(ox + view[0] * distance, oy + view[1] * distance, oz + view[2] * distance);
        Direction facing = Math.abs(view[1]) > Math.max(Math.abs(view[0]), Math.abs(view[2])) ? (view[1] > 0 ? Direction.DOWN : Direction.UP)
                : Math.abs(view[0]) > Math.abs(view[2]) ? (view[0] > 0 ? Direction.WEST : Direction.EAST) : (view[2] > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockHitResult.m_82426_(end, facing, new BlockPos((int) Math.floor(end.f_82479_), (int) Math.floor(end.f_82480_), (int) Math.floor(end.f_82481_)));
    }

    public double[] getMotion() {
        return new double[] {motionX, motionY, motionZ};
    }

    public void setMotion(double dx, double dy, double dz) {
        this.motionX = dx;
        this.motionY = dy;
        this.motionZ = dz;
    }

    // ---- glow, life, removal ----

    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean m_146886_() {
        return glowing;
    }

    /** Whether fire and lava leave it unharmed. */
    public boolean m_5825_() {
        return type.fireImmune();
    }

    public boolean m_6084_() {
        return removalReason == null;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            invalidateCaps();
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, CHANGED_DIMENSION
    }

    // ---- behaviour hooks ----

    /** One game tick. */
    public void m_8119_() {
        f_19797_++;
    }

    /** Hurts the entity; plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** A player's right click on the entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Replays an entity event sent through the level's m_7605_. */
    public void m_7822_(byte id) {
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public void m_213846_(Component message) {
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ---- data ----

    /** Forge's per-entity data compound, saved with the entity under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Writes the entity (position, rotation, UUID, glow, Forge data and capabilities, then its own data). */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("Glowing", glowing);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        tag.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(tag);
        return tag;
    }

    /** Reads what saveWithoutId wrote. */
    public void load(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        setRot(tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        glowing = tag.m_128471_("Glowing");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + ", id=" + id + ", " + x + ", " + y + ", " + z + "]";
    }
}
