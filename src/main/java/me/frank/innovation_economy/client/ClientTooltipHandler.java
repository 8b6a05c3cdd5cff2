/*
 * Adds a mining speed line to the tooltips of upgradable tools and axes on the client. The speed
 * is the tier's base speed plus a per-star step of 2.0, raised to 2.5 for diamond and 3.0 for
 * netherite. The dark green line goes right after the attack speed line, or at the end when that
 * line is absent. Any other item returns early and its tooltip is left as is.
 */
package me.frank.innovation_economy.client;

import java.util.List;

import me.frank.innovation_economy.common.item.UpgradableAxeItem;
import me.frank.innovation_economy.common.item.UpgradableToolItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// 这个注解会自动在Forge加载模组时，将这个类的事件监听器注册到事件总线上
@Mod.EventBusSubscriber(modid = "innovation_economy", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientTooltipHandler {

    // 这是一个事件监听方法，它会监听 ItemTooltipEvent 这个事件
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        int star = 0;
        float baseSpeed = 0.0F;
        float speedPerStar = 2.0f;

        // 尝试将物品转换为我们升级过的工具
        if (stack.m_41720_() instanceof UpgradableToolItem tool) {
            star = tool.getStar();
            baseSpeed = tool.m_43314_().m_6624_();
            if(tool.m_43314_()== Tiers.DIAMOND){
                speedPerStar=2.5f;
            }
            if(tool.m_43314_()== Tiers.NETHERITE){
                speedPerStar=3.0f;
            }
        }else{
            // The axe class is checked only when the item is not an UpgradableToolItem, and it
            // follows the same tier rules.
            if(stack.m_41720_() instanceof UpgradableAxeItem axe ){
                star=axe.getStar();
                baseSpeed=axe.m_43314_().m_6624_();
                if(axe.m_43314_()== Tiers.DIAMOND){
                    speedPerStar=2.5f;
                }
                if(axe.m_43314_()== Tiers.NETHERITE){
                    speedPerStar=3.0f;
                }
            }
            else {
                return;
            }
        }

        // 获取Tooltip当前的文本行列表
        List<Component> tooltip = event.getToolTip();

        // 计算升级后的最终挖掘速度数值
        float actualSpeed = baseSpeed + (star - 1) * speedPerStar;

        // 创建我们新的颜色文本 " 9.0 挖掘速度"
        Component speedComponent = Component.m_237113_(" ")
                .m_7220_(Component.m_237113_(String.format("%.1f", actualSpeed)))
                .m_130946_(" ")
                .m_7220_(Component.m_237115_("tooltip.innovation_economy.mining_speed")) // "挖掘速度"的翻译键
                .m_130940_(ChatFormatting.DARK_GREEN); // 设置颜色

        // 寻找“攻击速度”那一行的位置，方便把我们的文本插在它下面
        int attackSpeedLineIndex = -1;
        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            // Only mutable lines are checked, and the first line whose translation key matches
            // wins.
            if (line instanceof MutableComponent) {
                if (line.m_214077_() instanceof TranslatableContents contents) {
                    // "attribute.name.generic.attack_speed" 是“攻击速度”在翻译文件中的键
                    if ("attribute.name.generic.attack_speed".equals(contents.m_237508_())) {
                        attackSpeedLineIndex = i;
                        break; // 找到就跳出循环
                    }
                }
            }
        }

        // 把我们的新行插入到正确的位置
        if (attackSpeedLineIndex != -1 && attackSpeedLineIndex <= tooltip.size()) {
            // 如果找到了“攻击速度”，就插在它的下一行
            tooltip.add(attackSpeedLineIndex + 1, speedComponent);
        } else {
            // 如果没找到就直接加到最后
            tooltip.add(speedComponent);
        }
    }
}
