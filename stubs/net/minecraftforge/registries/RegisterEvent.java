// Stand-in for Forge's RegisterEvent (not the real class): mod-bus event fired once per registry while the mod loads.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }

    /** The registry step of loading: posts one event per registry on the mod bus, blocks first, then items, then the rest. */
    public static void postAll(IEventBus modBus) {
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry));
        }
    }
}
