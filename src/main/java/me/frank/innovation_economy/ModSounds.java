/*
 * Declares the mod's sound events in a Forge deferred register, each under the mod namespace with
 * a path equal to its field's name string. They take effect once register(IEventBus) attaches the
 * register to a bus.
 */
package me.frank.innovation_economy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "innovation_economy");

    /**
     * The registry name and the event's ResourceLocation share one name, so "coin" becomes
     * innovation_economy:coin in both.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("innovation_economy", name)));
    }

    /**
     * These fields must stay below SOUND_EVENTS, since static fields initialise in textual order
     * and the helper reads it.
     */
    public static final RegistryObject<SoundEvent> ERROR = registerSoundEvent("error");
    public static final RegistryObject<SoundEvent> REGISTRATION = registerSoundEvent("registration");
    public static final RegistryObject<SoundEvent> SUCCESS_1 = registerSoundEvent("success_1");
    public static final RegistryObject<SoundEvent> SUCCESS_2 = registerSoundEvent("success_2");
    public static final RegistryObject<SoundEvent> PURCHASE = registerSoundEvent("purchase");
    public static final RegistryObject<SoundEvent> COIN = registerSoundEvent("coin");
    public static final RegistryObject<SoundEvent> COIN_2 = registerSoundEvent("coin_2");
    public static final RegistryObject<SoundEvent> DOORBELL = registerSoundEvent("doorbell");
    public static final RegistryObject<SoundEvent> LOTTERY = registerSoundEvent("lottery");

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
