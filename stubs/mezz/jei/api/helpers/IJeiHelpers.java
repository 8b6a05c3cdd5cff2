// Stand-in for JEI's IJeiHelpers (not the real interface): gives plugins the gui helper.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
