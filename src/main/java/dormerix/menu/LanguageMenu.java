/*
 * Lists seven languages and switches the game's text table as soon as one is picked, so the menu
 * relabels itself in the chosen language. The order in which items are added fixes the language
 * index that is passed to onSelect and stored in OptionsMenu.languageIndex. The left soft key
 * confirms the choice, sets languageChosen and moves on to the sound menu.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.main.TextTable;
import dormerix.graphics.Graphics;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;

/**
 * Menu used for selecting language.
 */
public final class LanguageMenu extends MenuScreen {

    public static boolean languageChosen = false;

	public final void layout() {
		int bHeight = 180;
		// Places a 180-pixel body 22 pixels above the screen bottom; on a 320-pixel screen the
		// clip runs from y 118 to 298.
		int bTop = GameState.screenHeight - 22 - bHeight;
		bodyHeight = bHeight;

		clipX = 0;
        clipY = bTop;
        clipWidth = GameState.screenWidth;
        clipHeight = bodyHeight;
	}

	public LanguageMenu() {

		showHeader = false;
		prepare();
		
		// Add all items
		addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_ENG"));
        // The order of these calls is the language index: the first entry is 0 and the last is 6.
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_GER"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_SPA"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_ITA"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_FRA"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_TUR"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_BRA"));

		addSoftKeys(Assets.softLeft, Assets.softLeftPressed, null, null);
		
		focusIndex = 0;
		GameState.texts.lookup(OptionsMenu.languageIndex, "ID_SELECT_LANGUAGE");

		// Update immediately
		onSelect(0);
	}

	public final void prepare() {
        int tileWidth = Assets.tiles[0].getWidth();
		int tilesCount = GameState.screenWidth / tileWidth;

		// The <= bound draws one extra tile to cover any remainder; a 240-pixel width with
		// 64-pixel tiles draws four tiles, reaching x 256.
		for (int xx = 0; xx <= tilesCount; xx++) {
			Graphics.drawImage(Assets.tiles[0], xx * tileWidth, 0, 20);
		}
	}

	public final void onSelect(int index) {
		// Index 0 keeps the text table that is already loaded instead of reading the file.
		if (index != 0) {
			GameState.texts = TextTable.load("/gameTexts.EEE", index);
		}
		
		OptionsMenu.languageIndex = index;
		selected = index;
		
		GameState.reloadTexts();
	}

	public final boolean handleButton(int index, boolean pressed) {
		// Ids from 1000 up are treated as list items, so id 1003 selects language 3.
		if (index >= 1000) {
			// Language was selected
			onSelect(index - 1000);
			
			return true;
		}


		return super.handleButton(index, pressed);
	}

    public final boolean onRightSoft() {
        return false;
    }

    public final boolean onLeftSoft() {
        
        languageChosen = true;

        // Re-applies the stored selection before leaving, so the last highlighted language is the
        // one kept.
        onSelect(selected);
        GameState.showSoundMenu();
        return true;
    }
}
