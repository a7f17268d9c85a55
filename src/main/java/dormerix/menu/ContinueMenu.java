/*
 * A single-button dialog that shows a localized continue message. Opening it stops any music that
 * is playing; the OK key on the left returns to the main menu, and the right key does nothing.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.screen.Screen;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

public final class ContinueMenu
    extends TiledMenu
{
    public ContinueMenu()
    {
        super(Layout.menuX, Layout.menuY, GameState.screenWidth - 2 * Layout.menuX, Layout.menuHeight, true);
        onHide();
        tileIndex = 1;

        // Sound may be absent, so music is stopped only when a sound object exists.
        if(GameState.sound != null)
            GameState.sound.stopMusic();

        addSoftKeys(Assets.okButton, Assets.okButtonPressed, null, null);
        setText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_CONTINUE2"));
    }

    @Override
    public final boolean onRightSoft()
    {
        // The event is reported as handled, but no action is taken.
        return true;
    }

    @Override
    public final boolean onLeftSoft()
    {
        // The phase is reset before the main menu is made current.
        GameState.resetPhase();
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
