/*
 * Confirmation dialog for wiping saved progress. Confirming reapplies the language and resets the
 * saved board state and the effects. Afterwards, as with cancelling, the key is consumed only when
 * a parent screen exists.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.board.Effects;
import dormerix.graphics.Graphics;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsMenu;

/**
 * Dialog displayed when reseting the game, either confirms or returns to parent.
 */
public final class ResetGameDialog extends TiledMenu {

	public ResetGameDialog() {
		super(Layout.menuX, Layout.menuY, GameState.screenWidth - (Layout.menuX * 2), Layout.menuHeight, false);
		// onHide runs while visible is false, and visible is restored to true right after.
		visible = false;
		onHide();
		visible = true;
		GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_RESETGAME");
		setText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SURE_RESETGAME"));
		tileIndex = 0;

		// Set soft-keys
		addSoftKeys(Assets.softLeft, Assets.softLeftPressed, Assets.confirmBack, Assets.confirmBackPressed);
	
	}

	@Override
	public boolean onRightSoft() {
		// Without a parent the key is left unhandled, so the caller decides what happens.
		if (parent != null) {
            repaint = true;
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onLeftSoft() {
		OptionsMenu.applyLanguage();
		dormerix.board.GameState.reset();
		Effects.reset();
		
		if (parent != null) {
            repaint = true;
			return true;
		}
		
		return false;
	}

	/**
	 * Draws only the top row of tiles[0], unlike the full-screen grid drawn by TiledMenu.prepare.
	 */
	public void prepare() {
		int tileWidth = Assets.tiles[0].getWidth();
		int tilesCount = GameState.screenWidth / tileWidth;

		for (int xx = 0; xx <= tilesCount; xx++) {
			Graphics.drawImage(Assets.tiles[0], xx * tileWidth, 0, 20);
		}
	}
}
