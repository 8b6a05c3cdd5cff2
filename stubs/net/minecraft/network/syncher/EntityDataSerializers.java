// Stand-in for Minecraft's EntityDataSerializers (not the real class): the synced value types the project uses.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
}
