/*
 * A confirmation dialog that asks whether to quit the game in progress. OK on the left clears the
 * current screen, stops and unpauses the game, resets the phase and shows the main menu. The
 * cancel key's behaviour comes from TiledMenu.
 */
package dormerix.menu;

import dormerix.board.Game;
import dormerix.main.GameState;
import dormerix.screen.Screen;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

public final class QuitConfirmMenu
    extends TiledMenu
{
    public QuitConfirmMenu()
    {
        super(Layout.menuX, Layout.menuY, GameState.screenWidth - 2 * Layout.menuX, Layout.menuHeight, false);
        onHide();
        tileIndex = 1;
		// This lookup result is discarded; the same text is looked up again for setText.
		GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_QUIT");
		setText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_QUIT"));
        addSoftKeys(Assets.okButton, Assets.okButtonPressed, Assets.cancelButton, Assets.cancelButtonPressed);
    }

    public final boolean onLeftSoft()
    {
        // Phase 3 is set before resetPhase runs, and the game is left not running and not paused,
        // so nothing advances behind the main menu.
        Screen.setCurrent(null);
        GameState.phase = 3;
        Game.paused = false;
        Game.running = false;
        GameState.resetPhase();
        GameState.showMainMenu();
        return true;
    }
}
