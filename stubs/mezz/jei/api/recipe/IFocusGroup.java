// Stand-in for JEI's IFocusGroup (not the real interface): what the viewer is looking up (unused by the stand-in).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
