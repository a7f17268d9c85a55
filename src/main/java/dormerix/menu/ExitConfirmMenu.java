/*
 * A two-button confirmation dialog that asks whether to exit. OK on the left calls
 * GameState.stopRunning, and cancel on the right goes back to a new main menu. Both handlers
 * report the key as handled.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.screen.Screen;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

public final class ExitConfirmMenu
    extends TiledMenu
{
    public ExitConfirmMenu()
    {
        super(Layout.menuX, Layout.menuY, GameState.screenWidth - 2 * Layout.menuX, Layout.menuHeight, false);
        onHide();
        // This lookup result is discarded; the next line performs the same lookup again and shows
        // it.
        GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_EXIT");
        setText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_EXIT"));
        tileIndex = 1;
        addSoftKeys(Assets.okButton, Assets.okButtonPressed, Assets.cancelButton, Assets.cancelButtonPressed);
    }

    @Override
	public final boolean onRightSoft()
    {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    @Override
	public final boolean onLeftSoft()
    {
        GameState.stopRunning();
        return true;
    }
}
