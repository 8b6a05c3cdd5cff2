// Stand-in for Forge's CapabilityProvider (not the real class): holds the capability providers attached to an object and answers from them.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** The attach step: posts AttachCapabilitiesEvent for this object on the Forge bus and keeps what the listeners add. */
    @SuppressWarnings("unchecked")
    public final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Makes the capabilities unreachable, as when the object is removed. */
    public void invalidateCaps() {
        valid = false;
    }

    /** Makes invalidated capabilities reachable again. */
    public void reviveCaps() {
        valid = true;
    }

    /** Saves every serializable attached provider under its key (the "ForgeCaps" compound of the owner's save). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : caps.entrySet()) {
            if (entry.getValue() instanceof INBTSerializable serializable) {
                tag.m_128365_(entry.getKey().toString(), (Tag) serializable.serializeNBT());
            }
        }
        return tag;
    }

    /** Loads what serializeCaps saved into the attached providers with the same keys. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : caps.entrySet()) {
            String key = entry.getKey().toString();
            if (entry.getValue() instanceof INBTSerializable serializable && tag.m_128441_(key)) {
                serializable.deserializeNBT(tag.m_128423_(key));
            }
        }
    }
}
