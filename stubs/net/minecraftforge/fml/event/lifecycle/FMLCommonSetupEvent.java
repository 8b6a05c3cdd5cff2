// Stand-in for Forge's FMLCommonSetupEvent (not the real class): the common setup stage, posted on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
