/*
 * Holds the hearth's 21-slot inventory, runs timed crafting of RunicForgeRecipe matches on the
 * server, and keeps earned experience until a player claims it. Slots 0–19 are inputs and slot 20
 * is the output. Inputs are copied into a throwaway container for recipe matching. startCrafting
 * begins a run, the static tick advances it and re-checks the recipe every tick, and craftItem
 * consumes the inputs, fills the output and ends the run. The menu reads recipe availability,
 * progress and max progress through a three-value ContainerData, and all state is written to NBT
 * and to client updates.
 */
package me.frank.innovation_economy.common.block.entity;

import java.util.Optional;

import me.frank.innovation_economy.common.block.RunicHearthBlock;
import me.frank.innovation_economy.common.inventory.RunicHearthMenu;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;
import me.frank.innovation_economy.common.registration.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RunicHearthBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Every change through the handler marks the entity dirty and, once it is in a level, sends a
     * block update with flag 3 so clients see the new contents.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(21) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            if (RunicHearthBlockEntity.this.f_58857_ != null) {
                RunicHearthBlockEntity.this.f_58857_.m_7260_(RunicHearthBlockEntity.this.f_58858_, RunicHearthBlockEntity.this.m_58900_(), RunicHearthBlockEntity.this.m_58900_(), 3);
            }
        }
    };

    /**
     * Exposes the same handler on every side, so automation reaches all 21 slots, the output
     * included.
     */
    private final LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.of(() -> itemHandler);

    protected final ContainerData data;
    /**
     * progress counts ticks of the current run; maxProgress starts at 100 and is replaced by the
     * recipe's cooking time when a run starts.
     */
    private int progress = 0;
    private int maxProgress = 100;
    private boolean isCrafting = false;
    /**
     * Crafting adds to this fractional total, and only claimExperience clears it.
     */
    private float experienceStored = 0;

    public RunicHearthBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.RUNIC_HEARTH.get(), pos, state);
        this.data = new SimpleContainerData(3) {
            @Override
            public int m_6413_(int index) {
                // Index 0 repeats the full recipe lookup on each read instead of storing a flag;
                // indexes 1 and 2 mirror the fields directly.
                return switch (index) {
                    case 0 -> hasRecipe() ? 1 : 0;
                    case 1 -> progress;
                    case 2 -> maxProgress;
                    default -> 0;
                };
            }
            @Override
            public void m_8050_(int index, int value) {
                // Writes to index 0 are ignored because that value is computed.
                switch (index) {
                    case 1 -> progress = value;
                    case 2 -> maxProgress = value;
                }
            }
            @Override
            public int m_6499_() {
                return 3;
            }
        };
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RunicHearthBlockEntity entity) {
        // Client copies never advance.
        if (level.f_46443_) return;

        if (entity.isCrafting) {
            // The recipe is checked again every tick, so removing an input or filling the output
            // midway cancels the run and resets progress.
            if (entity.hasRecipe()) {
                entity.progress++;

                // 20ティック（1秒）ごとに鳴らす
                if (entity.progress % 20 == 0) {
                    level.m_5594_(null, pos, SoundEvents.f_11907_, SoundSource.BLOCKS, 1.0F, 1.0F);
                }

                m_155232_(level, pos, state);

                // For example, with maxProgress 100 the craft happens on the tick that progress
                // reaches 100.
                if (entity.progress >= entity.maxProgress) {
                    entity.craftItem();
                }
            } else {
                entity.stopCrafting(level, pos, state);
            }
        } else {
            // Clears any progress left over while no run is active, such as a value written
            // through the data setter.
            if (entity.progress > 0) {
                entity.progress = 0;
                m_155232_(level, pos, state);
            }
        }
    }

    public void startCrafting() {
        if (f_58857_ == null) return;
        // A call while a run is active does nothing, so repeated starts never reset progress.
        if (this.isCrafting) return;

        Optional<RunicForgeRecipe> match = f_58857_.m_7465_()
                .m_44015_(RunicForgeRecipe.Type.INSTANCE, getInventory(), f_58857_);

        // A run starts only if a recipe matches and its nominal result fits the output; otherwise
        // nothing changes.
        if (match.isPresent() && canInsertAmountIntoOutputSlot(match.get().m_8043_(f_58857_.m_9598_()))) {
            this.maxProgress = match.get().getCookingTime();

            this.isCrafting = true;
            this.progress = 0;
            // LIT is set to true only if the current state has that property.
            if (this.m_58900_().m_61138_(RunicHearthBlock.LIT)) {
                f_58857_.m_7731_(f_58858_, this.m_58900_().m_61124_(RunicHearthBlock.LIT, true), 3);
            }
            m_6596_();
            // Sends the new state to clients so the menu and the lit look update.
            f_58857_.m_7260_(f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    private void stopCrafting(Level level, BlockPos pos, BlockState state) {
        this.isCrafting = false;
        // Progress is reset both here and at the start of a run, so a cancelled run never resumes
        // partway.
        this.progress = 0;
        if (state.m_61138_(RunicHearthBlock.LIT)) {
            level.m_7731_(pos, state.m_61124_(RunicHearthBlock.LIT, false), 3);
        }
        m_155232_(level, pos, state);
        level.m_7260_(pos, state, state, 3);
    }

    private SimpleContainer getInventory() {
        // The container holds copies, so matching and rolling cannot change the real inputs; empty
        // slots hold the empty stack.
        SimpleContainer inv = new SimpleContainer(20);
        for (int i = 0; i < 20; i++) {
            ItemStack originalStack = this.itemHandler.getStackInSlot(i);
            if (!originalStack.m_41619_()) {
                ItemStack copiedStack = originalStack.m_41777_();
                inv.m_6836_(i, copiedStack);
            } else {
                inv.m_6836_(i, ItemStack.f_41583_);
            }
        }
        return inv;
    }

    private boolean hasRecipe() {
        if (f_58857_ == null) return false;
        Optional<RunicForgeRecipe> match = f_58857_.m_7465_()
                .m_44015_(RunicForgeRecipe.Type.INSTANCE, getInventory(), f_58857_);
        // This is the same test startCrafting uses, and both the tick and the menu's index 0
        // depend on it.
        return match.isPresent() && canInsertAmountIntoOutputSlot(match.get().m_8043_(f_58857_.m_9598_()));
    }

    private void craftItem() {
        if (f_58857_ == null) return;
        SimpleContainer craftInv = getInventory();
        Optional<RunicForgeRecipe> match = f_58857_.m_7465_()
                .m_44015_(RunicForgeRecipe.Type.INSTANCE, craftInv, f_58857_);

        if (match.isPresent()) {
            // The rolled result draws on the level's random source and can differ from the nominal
            // result checked at start, which is why it is checked again below.
            ItemStack result = match.get().rollOutput(craftInv, f_58857_.f_46441_).m_41777_();

            // A result that can't stack onto the output, by item, data or count, stops the run
            // before any input is used, as a full output does.
            ItemStack existingOutput = itemHandler.getStackInSlot(20);
            if (!canInsertAmountIntoOutputSlot(result)
                    || !existingOutput.m_41619_() && !ItemStack.m_150942_(existingOutput, result)) {
                stopCrafting(f_58857_, f_58858_, this.m_58900_());
                return;
            }

            // Experience is added only once the result is known to fit, so a stopped run adds
            // none.
            this.experienceStored += match.get().getExperience();

            // Each occupied input slot loses exactly one item, whatever the recipe's ingredients
            // are. This is the first change made to the real inputs.
            for (int i = 0; i < 20; i++) {
                if (!itemHandler.getStackInSlot(i).m_41619_()) {
                    itemHandler.extractItem(i, 1, false);
                }
            }

            if (existingOutput.m_41619_()) {
                this.itemHandler.setStackInSlot(20, result);
            } else {
                // The check above leaves only a result with the same item and tag here.
                existingOutput.m_41769_(result.m_41613_());
            }

            this.progress = 0;
            // Each run crafts once, and the hearth goes unlit until startCrafting is called again.
            this.isCrafting = false;
            if (this.m_58900_().m_61138_(RunicHearthBlock.LIT)) {
                f_58857_.m_7731_(f_58858_, this.m_58900_().m_61124_(RunicHearthBlock.LIT, false), 3);
            }

            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0F, 1.0F);

            // Growing the output stack in place bypasses the handler's change callback, so the
            // save and block update are done here explicitly.
            m_6596_();
            f_58857_.m_7260_(f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    private boolean canInsertAmountIntoOutputSlot(ItemStack result) {
        ItemStack outputStack = this.itemHandler.getStackInSlot(20);
        // An empty output accepts any result.
        if (outputStack.m_41619_()) {
            return true;
        }
        // Otherwise the item must match and the counts must fit its max stack size; tags are not
        // compared here. For example, 60 held plus 5 made is 65, which is over a limit of 64, so
        // the check fails.
        return outputStack.m_150930_(result.m_41720_()) &&
                (outputStack.m_41613_() + result.m_41613_()) <= outputStack.m_41741_();
    }

    public void claimExperience(Player player) {
        // Only a server player collects, and only when some experience is stored; the whole amount
        // is paid at once.
        if (this.experienceStored > 0 && player instanceof ServerPlayer serverPlayer) {
            float totalExp = this.experienceStored;

            int expToSpawn = Mth.m_14143_(totalExp);
            float fraction = Mth.m_14187_(totalExp);

            // The fraction becomes one extra point with that probability: 2.3 stored gives 2
            // points, plus a third point 30% of the time.
            if (fraction > 0 && Math.random() < fraction) {
                expToSpawn++;
            }

            // Cleared before any orbs spawn, so the same experience cannot be paid out twice.
            this.experienceStored = 0;
            m_6596_();

            while (expToSpawn > 0) {
                // Each pass takes the largest standard orb size that fits the remainder, until
                // nothing is left.
                int orbValue = ExperienceOrb.m_20782_(expToSpawn);
                expToSpawn -= orbValue;
                serverPlayer.m_9236_().m_7967_(new ExperienceOrb(
                        serverPlayer.m_9236_(),
                        serverPlayer.m_20185_(),
                        serverPlayer.m_20186_() + 0.5D,
                        serverPlayer.m_20189_(),
                        orbValue
                ));
            }
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.innovation_economy.runic_hearth.main_title");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInv, Player player) {
        // The menu receives the live handler and data object, so slot edits and progress act
        // directly on this entity.
        return new RunicHearthMenu(containerId, playerInv, this.itemHandler, this.data,
                ContainerLevelAccess.m_39289_(this.f_58857_, this.f_58858_));
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return this.lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        // Absent keys read as 0, false or an empty compound, so a tag without MaxProgress leaves
        // maxProgress at 0.
        this.progress = tag.m_128451_("Progress");
        this.maxProgress = tag.m_128451_("MaxProgress");
        this.isCrafting = tag.m_128471_("IsCrafting");
        this.experienceStored = tag.m_128457_("ExperienceStored"); // 経験値の読み込み
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", this.itemHandler.serializeNBT());
        tag.m_128405_("Progress", this.progress);
        tag.m_128405_("MaxProgress", this.maxProgress);
        tag.m_128379_("IsCrafting", this.isCrafting);
        tag.m_128350_("ExperienceStored", this.experienceStored); // 経験値の保存
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // The update tag carries the full saved state, inventory included, so clients get the
        // contents with the chunk and with each block update.
        this.m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet builds its contents from the update tag above.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
