/*
 * Confirmation dialog for restarting the current world. Confirming clears that world's saved grid
 * and points. It then cycles the game process through onRelease, four loadStep calls and onStart,
 * and finally sets the phase.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.board.JewelBoard;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

/**
 * Dialog displayed when restarting the game, either confirms or returns to parent.
 */
public final class RestartDialog extends TiledMenu {

	public RestartDialog() {
		super(Layout.menuX, Layout.menuY, GameState.screenWidth - (Layout.menuX * 2), Layout.menuHeight, false);
		onHide();
		GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_RESTART");
		setText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_RESTART"));
		addSoftKeys(Assets.softLeft, Assets.softLeftPressed, Assets.confirmBack, Assets.confirmBackPressed);
		// Selects tiles[1] for the full-screen grid drawn by TiledMenu.prepare.
		tileIndex = 1;
	}

	@Override
	public boolean onLeftSoft() {
		// Clear the saved board of the current world.
		if (JewelBoard.world == 0) {
			dormerix.board.GameState.world0Grid = null;
			dormerix.board.GameState.world0Points = 0;
		} else if (JewelBoard.world == 1) {
			dormerix.board.GameState.world1Grid = null;
			dormerix.board.GameState.world1Points = 0;
		} else if (JewelBoard.world == 2) {
			dormerix.board.GameState.world2Grid = null;
			dormerix.board.GameState.world2Points = 0;
		} else if (JewelBoard.world == 3) {
			dormerix.board.GameState.world3Grid = null;
			dormerix.board.GameState.world3Points = 0;
		}

        String empty = "";
        // The order matters: the old process is released before loading, and onStart runs only
        // after all four load steps.
        GameState.getProcess().onRelease();
        GameState.getProcess().loadStep(empty);
        GameState.getProcess().loadStep(empty);
        GameState.getProcess().loadStep(empty);
        GameState.getProcess().loadStep(empty);

        GameState.getProcess().onStart();

		GameState.phase = 4;
		repaint = true;
		
		return true;
	}
}
