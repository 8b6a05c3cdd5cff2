// Stand-in for Minecraft's DamageSource (not the real class): a damage type with the entity that caused it and the one that dealt it.
package net.minecraft.world.damagesource;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable private final ResourceKey<DamageType> key;
    private final DamageType type;
    @Nullable private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        Optional<ResourceKey<DamageType>> key = type.m_203543_();
        this.key = key.orElse(null);
        this.type = type.m_203334_();
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    /** A source of a vanilla type by its key (its DamageType named after the key's path), caused and dealt by the entity. */
    public DamageSource(ResourceKey<DamageType> key, @Nullable Entity entity) {
        this.key = key;
        this.type = new DamageType(key.m_135782_().m_135815_());
        this.causingEntity = entity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return key.equals(this.key);
    }

    /** The entity responsible (the shooter, the attacker). */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
