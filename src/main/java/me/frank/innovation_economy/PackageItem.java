/*
 * Implements an openable package item whose contents are stored on the stack as an "items" list of
 * compounds, each with an "id" string and an optional "count". Using it on the logical side where
 * m_5776_ is false resolves each id in the Forge item registry and hands out a stack of that size.
 * It then sends a message for each reward, plays one sound and spends a package. The tooltip reads
 * the same list to show the contents while shift is held. When the package lies on the ground, it
 * spawns particles around itself.
 */
package me.frank.innovation_economy;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class PackageItem extends Item {

    public PackageItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        Level level = entity.m_9236_();

        // Re-applied on any update where the flag reads false, so the entity never keeps that
        // state for long.
        if (!entity.m_146886_()) {
            entity.m_146915_(true);
        }

        // Particles are added only on the f_46443_ side and only when the entity's f_19797_
        // counter is a multiple of 3, which cuts the particle rate to a third.
        if (level.f_46443_ && entity.f_19797_ % 3 == 0) {
            // Subtracting 0.5 centres each random draw on the entity. A draw of 0.75 moves x by
            // +0.3 blocks, and y starts 0.8 above the entity's position.
            double px = entity.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;
            double py = entity.m_20186_() + 0.8 + (level.f_46441_.m_188500_() - 0.5) * 1.0;
            double pz = entity.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;

            level.m_7106_(ParticleTypes.f_175827_, px, py, pz, 0.0D, 0.02D, 0.0D);
        }

        // Returning false lets the normal item-entity update carry on after this hook.
        return false;
    }


    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack packageStack = player.m_21120_(hand);

        // Contents are read and handed out only where m_5776_ is false. The other side falls
        // straight through to the final return.
        if (!level.m_5776_()) {
            CompoundTag nbt = packageStack.m_41783_();

            // 9 = list tag, 10 = compound tag
            if (nbt != null && nbt.m_128425_("items", 9)) {
                ListTag itemsList = nbt.m_128437_("items", 10);

                // An empty list gives the same error message as a missing one, and the package is
                // not consumed.
                if (itemsList.isEmpty()) {
                    player.m_213846_(Component.m_237115_("message.innovation_economy.package.empty_error"));
                    return InteractionResultHolder.m_19100_(packageStack);
                }

                for (int i = 0; i < itemsList.size(); i++) {
                    CompoundTag itemData = itemsList.m_128728_(i);
                    String itemId = itemData.m_128461_("id");
                    // Entries without a "count" give a single item.
                    int count = itemData.m_128441_("count") ? itemData.m_128451_("count") : 1;

                    Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));

                    // Ids that resolve to nothing or to Items.f_41852_ are skipped without any
                    // message.
                    if (rewardItem != null && rewardItem != Items.f_41852_) {
                        ItemStack rewardStack = new ItemStack(rewardItem, count);

                        // If the m_36054_ call reports false, the reward goes through m_36176_
                        // instead, so it is not dropped from the player's reach.
                        if (!player.m_150109_().m_36054_(rewardStack)) {
                            player.m_36176_(rewardStack, false);
                        }

                        MutableComponent coloredName = rewardItem.m_41466_().m_6881_().m_130940_(ChatFormatting.AQUA);
                        MutableComponent coloredCount = Component.m_237113_(String.valueOf(count)).m_130940_(ChatFormatting.YELLOW);

                        // One message per reward, with the name in aqua and the count in yellow.
                        player.m_213846_(Component.m_237110_("message.innovation_economy.package.opened_success", coloredName, coloredCount));
                    }
                }

                // Played once after the loop, even when every entry was skipped.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_184214_, SoundSource.PLAYERS, 1.0F, 1.0F);

                // The package is spent one at a time, unless the player's m_150110_ flag f_35937_
                // is set.
                if (!player.m_150110_().f_35937_) {
                    packageStack.m_41774_(1);
                }

                return InteractionResultHolder.m_19090_(packageStack);
            } else {
                // Reached when the stack has no tag or no "items" list, so the package is left as
                // it is.
                player.m_213846_(Component.m_237115_("message.innovation_economy.package.empty_error"));
            }
        }
        return InteractionResultHolder.m_19092_(packageStack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        boolean isShiftDown = false;
        // Screen is a client-only class, so the shift check is guarded. On a dedicated server the
        // tooltip always takes the non-shift path.
        if (FMLEnvironment.dist.isClient()) {
            isShiftDown = Screen.m_96638_();
        }

        // Parses the same layout as m_7203_, including the default count of 1, so the tooltip and
        // the rewards stay consistent.
        if (nbt != null && nbt.m_128425_("items", 9)) {
            if (isShiftDown) {
                ListTag itemsList = nbt.m_128437_("items", 10);
                for (int i = 0; i < itemsList.size(); i++) {
                    CompoundTag itemData = itemsList.m_128728_(i);
                    String itemId = itemData.m_128461_("id");
                    int count = itemData.m_128441_("count") ? itemData.m_128451_("count") : 1;

                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
                    if (item != null && item != Items.f_41852_) {
                        MutableComponent coloredName = item.m_41466_().m_6881_().m_130940_(ChatFormatting.AQUA);
                        MutableComponent coloredCount = Component.m_237113_(String.valueOf(count)).m_130940_(ChatFormatting.YELLOW);

                        tooltipComponents.add(Component.m_237110_("tooltip.innovation_economy.package.item_format", coloredName, coloredCount));
                    }
                }
            } else {
                // Without shift, only a prompt is shown, whatever the list holds.
                tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy.hold_shift"));
            }
        } else {
            tooltipComponents.add(Component.m_237115_("tooltip.innovation_economy.package.empty"));
        }
        // The base tooltip lines are added after the package's own lines.
        super.m_7373_(stack, level, tooltipComponents, flag);
    }
}
