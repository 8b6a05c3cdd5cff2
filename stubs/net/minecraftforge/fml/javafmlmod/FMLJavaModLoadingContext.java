// Stand-in for Forge's FMLJavaModLoadingContext (not the real class): gives the mod being loaded its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Lets the host hand the mod a fresh mod bus before it constructs the mod. */
    public void setModEventBus(IEventBus bus) {
        this.modEventBus = bus;
    }
}
