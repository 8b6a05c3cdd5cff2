// Stand-in for JEI's IDrawableBuilder (not the real interface): builds an animated drawable from a texture area.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableAnimated buildAnimated(int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted);
}
