// Stand-in for Minecraft's DirectionProperty (not the real class): a block state property over some directions.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class, values);
    }

    public static DirectionProperty m_156003_(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }
}
