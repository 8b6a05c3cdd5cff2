// Stand-in for Minecraft's Attribute (not the real class): a named attribute with a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** Keeps a value within the attribute's range; a plain attribute takes any value. */
    public double sanitizeValue(double value) {
        return value;
    }

    public Attribute setSyncable(boolean syncable) {
        return this;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
