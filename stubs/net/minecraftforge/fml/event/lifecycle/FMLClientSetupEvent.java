// Stand-in for Forge's FMLClientSetupEvent (not the real class): the client setup stage, posted on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
