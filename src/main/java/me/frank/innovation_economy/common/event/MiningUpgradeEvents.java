/*
 * Turns a block break by an upgradable tool or axe into an area break. The star must be at least 3
 * and the tool must carry MINING_UPGRADE. The face hit by m_19907_ then picks a square plane
 * around the broken block, and each other block in it that the tool accepts is passed to the
 * player's f_8941_. A thread-local flag set around that loop makes any BreakEvent raised on this
 * thread meanwhile return at once, so the extra breaks start no area breaks of their own.
 */
package me.frank.innovation_economy.common.event;

import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;
import me.frank.innovation_economy.common.registration.ModEnchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MiningUpgradeEvents {

    /**
     * Reentry guard; it is true only while the loop below runs on this thread.
     */
    private static final ThreadLocal<Boolean> isMining = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (isMining.get()) return;
        
        Player player = event.getPlayer();
        
        // 检查是否在服务器端
        if (!(player instanceof ServerPlayer)) return;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        
        Level level = (Level) event.getLevel();
        BlockPos originPos = event.getPos();
        ItemStack tool = player.m_21205_();

        int star = 0;
        if (tool.m_41720_() instanceof UpgradableToolItem toolItem) {
            star = toolItem.getStar();
        } else if (tool.m_41720_() instanceof UpgradableAxeItem axeItem) {
            star = axeItem.getStar();
        } else {
            return;
        }

        if (star < 3) return; // 3星才解锁聚集挖掘

        // 动态获取挖掘半径：3星(1), 4星(2), 5星(3), 6星(4)
        int radius = star - 2;

        // 检查是否有挖掘附魔
        int enchantLevel = EnchantmentHelper.m_44843_(ModEnchantments.MINING_UPGRADE.get(), tool);
        // Any positive level enables the area; the level does not change the radius.
        if (enchantLevel <= 0) return;

        // 获取玩家正在瞄准的面，以确定挖掘平面
        HitResult hitResult = player.m_19907_(20.0D, 0.0F, false);
        // When the m_19907_ result is not a BlockHitResult, only the original block breaks.
        if (!(hitResult instanceof BlockHitResult blockHitResult)) return;
        Direction face = blockHitResult.m_82434_();

        // Set before the loop and cleared in finally, so the flag resets even if a break throws.
        isMining.set(true);
        try {
            // 根据面确定遍历轴向
            // 如果是朝北/南面，则是 X-Y 平面
            // 如果是朝东/西面，则是 Z-Y 平面
            // 如果是朝上/下面，则是 X-Z 平面
            int rangeX = (face.m_122434_() == Direction.Axis.X) ? 0 : radius;
            int rangeY = (face.m_122434_() == Direction.Axis.Y) ? 0 : radius;
            int rangeZ = (face.m_122434_() == Direction.Axis.Z) ? 0 : radius;

            for (int dx = -rangeX; dx <= rangeX; dx++) {
                for (int dy = -rangeY; dy <= rangeY; dy++) {
                    for (int dz = -rangeZ; dz <= rangeZ; dz++) {
                        // The origin is skipped because the event itself already breaks it.
                        if (dx == 0 && dy == 0 && dz == 0) continue;

                        BlockPos targetPos = originPos.m_7918_(dx, dy, dz);
                        BlockState targetState = level.m_8055_(targetPos);

                        // 对匹配进行破坏逻辑
                        if (tool.m_41735_(targetState) && !targetState.m_60795_()) {
                            // 使用 gameMode 来处理破坏，支持耐久度、掉落、经验等
                            serverPlayer.f_8941_.m_9280_(targetPos);
                        }
                    }
                }
            }
        } finally {
            isMining.set(false);
        }
    }
}
