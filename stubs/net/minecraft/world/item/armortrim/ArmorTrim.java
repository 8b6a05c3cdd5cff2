// Stand-in for Minecraft's ArmorTrim (not the real class): the trim a stack's Trim tag names, resolved in the trim_material registry.
package net.minecraft.world.item.armortrim;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ArmorTrim {
    private static final ResourceKey<Registry<TrimMaterial>> TRIM_MATERIAL = ResourceKey.m_135788_(new ResourceLocation("minecraft", "trim_material"));

    private final Holder<TrimMaterial> material;

    public ArmorTrim(Holder<TrimMaterial> material) {
        this.material = material;
    }

    public Holder<TrimMaterial> m_266210_() {
        return material;
    }

    /** The stack's trim, when its Trim tag names a material the registries hold (none does when they hold no trim materials). */
    public static Optional<ArmorTrim> m_266285_(RegistryAccess registryAccess, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_("Trim", 10)) return Optional.empty();
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128469_("Trim").m_128461_("material"));
        if (id == null) return Optional.empty();
        Registry<TrimMaterial> materials;
        try {
            materials = registryAccess.m_175515_(TRIM_MATERIAL);
        } catch (IllegalStateException noRegistry) {
            return Optional.empty();
        }
        TrimMaterial value = materials.m_7745_(id);
        return value == null ? Optional.empty()
                : Optional.of(new ArmorTrim(new Holder.Reference<>(ResourceKey.m_135785_(TRIM_MATERIAL, id), value)));
    }
}
