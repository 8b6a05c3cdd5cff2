// Stand-in for Minecraft's SoundEvents (not the real class): the vanilla sounds the project plays, under ids the stand-in names by their use (they play nothing), registered in Forge's sound registry.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_12490_ = register("ui.button.click");
    public static final SoundEvent f_12275_ = register("notice.pling");
    public static final SoundEvent f_12055_ = register("notice.bell");
    public static final SoundEvent f_11871_ = register("notice.chime");
    public static final SoundEvent f_11675_ = register("notice.reveal");
    public static final SoundEvent f_12494_ = register("notice.levelup");
    public static final SoundEvent f_11907_ = register("block.hearth.crackle");
    public static final SoundEvent f_11671_ = register("block.hearth.finish");
    public static final SoundEvent f_11955_ = register("item.hoe.till");
    public static final SoundEvent f_184214_ = register("item.package.open");
    public static final SoundEvent f_12316_ = register("entity.trader.hit");
    public static final SoundEvent f_12509_ = register("entity.trader.ambient");
    public static final SoundEvent f_11857_ = register("entity.pearl.throw");

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
