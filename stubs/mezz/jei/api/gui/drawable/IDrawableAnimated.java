// Stand-in for JEI's IDrawableAnimated (not the real interface): a drawable that fills over time.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    enum StartDirection {
        LEFT
    }
}
