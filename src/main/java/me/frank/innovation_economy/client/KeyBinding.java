/*
 * Defines the mod's two in-game key mappings, one for toggling the HUD and one for opening the
 * lottery. Both are grouped under a single economy category language key, and they are public
 * constants so that other code can register and poll them.
 */
package me.frank.innovation_economy.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

// 用于注册和管理自定义快捷键的类
public class KeyBinding {
    // 键盘分类的语言键
    public static final String KEY_CATEGORY_ECONOMY = "key.category.innovation_economy";

    // 定义 HUD 快捷键
    public static final String KEY_TOGGLE_HUD = "key.innovation_economy.toggle_hud"; 

    // 定义 只在游戏中可用的 KeyMapping 实例
    public static final KeyMapping TOGGLE_HUD_KEY = new KeyMapping(
            KEY_TOGGLE_HUD,
            KeyConflictContext.IN_GAME, 
            InputConstants.Type.KEYSYM, 
            72,                        // 默认按键 (H)
            KEY_CATEGORY_ECONOMY       // <- 分类键
    );

    public static final String KEY_OPEN_LOTTERY = "key.innovation_economy.open_lottery";
    /**
     * Active only in game, like the HUD key. The default key 71 is the GLFW key code for G.
     */
    public static final KeyMapping OPEN_LOTTERY_KEY = new KeyMapping(
            KEY_OPEN_LOTTERY,          // 功能语言键
            KeyConflictContext.IN_GAME,// 游戏内生效
            InputConstants.Type.KEYSYM,// 输入类型
            71,                        // 默认按键 (G)
            KEY_CATEGORY_ECONOMY   // 分类使用语言键
    );
}
