/*
 * Pauses the game and plays menu music while offering Resume, Restart, Options and Quit at indices
 * 0 to 3. Resume restores game music, clears the pause and drops the pending screen. The other
 * three entries queue a dialog whose parent is this menu.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.board.Game;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;
import dormerix.screen.Screen;

public final class PauseMenu extends MenuScreen {

	public PauseMenu() {
		showHeader = true;
		// Stays true until Resume clears it.
		Game.paused = true;
		GameState.sound.playMusic("/galaxy_3.mid");
		addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_RESUME"));
		addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_RESTART"));
		addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_OPTIONS"));
		addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_QUIT"));

		// Focus on first item...
		focusIndex = 0;

		addSoftKeys(Assets.softLeft, Assets.softLeftPressed, null, null);

		GameState.texts.lookup(OptionsMenu.languageIndex, "TID_HEADER_PAUSE");
	}

	@Override
	public void refresh() {
		super.refresh();

		if (GameState.touchScreen) {
			selected = -1;
		} else {
			selected = 0;
		}
	}

	@Override
	public void onSelect(int index) {
		switch (index) {
			case 0:
				GameState.sound.stopMusic();
				GameState.playGameMusic();
				// Ensures there is a HUD to return to when the menu was opened without a parent.
				if (getParent() == null) {
					setParent(new ScoreHud());
				}
				// Clearing the pending screen is what takes this menu away.
				Screen.setPending(null);
				repaint = true;
				Game.paused = false;
				break;
			case 1:
				Screen.setPending(new RestartDialog());
				repaint = true;
				Screen.getPending().setParent(this);
				break;
			case 2:
				Screen.setPending(new OptionsMenu());
				Screen.getPending().setParent(this);
				repaint = true;
				break;
			case 3:
				Screen.setPending(new QuitConfirmMenu());
				Screen.getPending().setParent(this);
				repaint = true;
			default:
		}
	}

	@Override
	public boolean handleButton(int index, boolean pressed) {
		if (pressed) {
			return super.handleButton(index, pressed);
		} else {
			// Every release counts as an item choice: id 1001 picks Restart, while ids outside
			// 1000 to 1003 match no case and do nothing.
			onSelect(index - 1000);
			return true;
		}
	}

	@Override
	public boolean onLeftSoft() {
		onSelect(selected);
		return true;
	}
}
