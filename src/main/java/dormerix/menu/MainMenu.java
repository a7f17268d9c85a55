/*
 * Main menu with Play, Options and Exit entries, whose positions in the list are held in the index
 * fields. Play and Options are queued as pending screens with this menu as their parent. Exit and
 * the full-version dialog instead replace the current screen outright. Touch devices start with no
 * selection, while key devices start on the first item.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;
import dormerix.screen.Screen;

public final class MainMenu extends MenuScreen {
    
    /**
     * -1 matches no added item, so onSelect reaches FullVersionDialog only when it is passed -1.
     */
    private int helpIndex = -1;
    private int extraIndex = -1;
    private int playIndex = 0;
    private int optionsIndex = 1;
    private int exitIndex = 2;

    /**
     * Set by every constructor call; nothing in this class clears it.
     */
    public static boolean started = false;
    
    public MainMenu() {
        started = true;
        showHeader = true;
        prepare();

        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_PLAY"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_OPTIONS"));
        addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_EXIT"));

        // Focus on first item...
        focusIndex = 0;
        addSoftKeys(Assets.softLeft, Assets.softLeftPressed, null, null);
    }

    @Override
    public void refresh() {
        super.refresh();

        if (GameState.touchScreen) {
            // -1 means nothing is highlighted until the user touches an item.
            selected = -1;
        } else {
            selected = 0;
        }
    }

    @Override
    public void onSelect(int index) {
        if (index == playIndex) {
            Screen.setPending(new WorldMenu());
            Screen.getPending().setParent(this);
            
            repaint = true;
            
        }

        if (index == optionsIndex) {
            Screen.setPending(new OptionsMenu());
            Screen.getPending().setParent(this);
            repaint = true;
        }

        if (index == exitIndex) {
            Screen.setCurrent(new ExitConfirmMenu());
        }

        if (index == helpIndex) {
            Screen.setCurrent(new FullVersionDialog());
        }
    }

    @Override
    public boolean handleButton(int index, boolean pressed) {
        // Presses go to the base class; only the release of an id at or above 1000 activates item
        // id - 1000.
        if (pressed) {
            return super.handleButton(index, pressed);
        } else if (index >= 1000) {
            onSelect(index - 1000);
            return true;
        } else {
            return super.handleButton(index, pressed);
        }
    }

    @Override
    public boolean onKey(int key) {
        // Every key is passed to DebugOverlay and reported as handled.
        DebugOverlay.onKey(key);
        return true;
    }

    @Override
    public boolean onLeftSoft() {
        onSelect(selected);
        return true;
    }
}
