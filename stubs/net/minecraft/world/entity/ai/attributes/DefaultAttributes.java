// Stand-in for Minecraft's DefaultAttributes (not the real class): the attribute supplier of each living entity type, as EntityAttributeCreationEvent fills it.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    @Nullable
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    /** Puts every entry of an attribute creation map. */
    public static void putAll(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        SUPPLIERS.putAll(map);
    }
}
