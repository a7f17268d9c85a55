package dormerix.menu;

import dormerix.core.GameState;
import dormerix.board.JewelBoard;
import dormerix.game.SaveData;
import dormerix.system.Assets;
import dormerix.system.DialogLayout;
import dormerix.system.OptionsMenu;

/**
 * Dialog displayed when restarting the game, either confirms or returns to parent.
 */
public final class RestartDialog extends TiledMenu {

	public RestartDialog() {
		super(DialogLayout.margin, DialogLayout.top, GameState.width - (DialogLayout.margin * 2), DialogLayout.height, false);
		onHide();
		GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_RESTART");
		setText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_RESTART"));
		addSoftKeys(Assets.softLeft, Assets.softRight, Assets.confirmLeft, Assets.confirmRight);
		tileIndex = 1;
	}

	@Override
	public boolean onLeftSoft() {
		// Clear the saved board of the current world.
		if (JewelBoard.world == 0) {
			SaveData.grid0 = null;
			SaveData.moves0 = 0;
		} else if (JewelBoard.world == 1) {
			SaveData.grid1 = null;
			SaveData.moves1 = 0;
		} else if (JewelBoard.world == 2) {
			SaveData.grid2 = null;
			SaveData.moves2 = 0;
		} else if (JewelBoard.world == 3) {
			SaveData.grid3 = null;
			SaveData.moves3 = 0;
		}

        String zero = "";
        GameState.getEditor().clear();
        String temp = zero;
        GameState.getEditor().append(temp);

        temp = zero;
        GameState.getEditor().append(temp);

        temp = zero;
        GameState.getEditor().append(temp);

        temp = zero;
        GameState.getEditor().append(temp);

        GameState.getEditor().commit();

		GameState.nextState = 4;
		repaint = true;
		
		return true;
	}
}
