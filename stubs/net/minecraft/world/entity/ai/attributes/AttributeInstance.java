// Stand-in for Minecraft's AttributeInstance (not the real class): one attribute's base value and modifiers on an entity, and the value they give.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** Adds a modifier, or replaces the one with its id. */
    public void addTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.getId(), modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.getId());
    }

    /** Base plus additions, times (1 + the base multipliers), times each total multiplier, kept in range. */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.getAmount();
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0 + m.getAmount();
        return attribute.sanitizeValue(result);
    }
}
