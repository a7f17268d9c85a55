package dormerix.menu;

import dormerix.main.GameState;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.Assets;
import dormerix.screen.ListMenu;

/**
 * Base class for list menus with a tiled background strip and an optional header.
 */
public class MenuScreen extends ListMenu {

	private boolean drawn = true;
	
	/** True if simply want to display a header at top of menu. */
	protected boolean showHeader = true;
	
	/** Index of menu item that will be focused. */
	protected int focusIndex = 0;

    /**
     * Draws one row of tiles[0] across the top. The loop runs one past the count so a partial last
     * tile covers the remainder: 240 wide with 64-pixel tiles draws 4 tiles over 256 pixels.
     */
    public void prepare() {
        drawn = false;

        int tileWidth = Assets.tiles[0].getWidth();
        int tilesCount = GameState.screenWidth / tileWidth;

        for (int xx = 0; xx <= tilesCount; xx++) {
            Graphics.drawImage(Assets.tiles[0], xx * tileWidth, 0, 20);
        }

        if (showHeader && Assets.header != null) {
            Graphics.drawImage(Assets.header, GameState.screenWidth / 2, 4, 17);
        }
    }

    /**
     * On touch screens the left soft key is dropped. The right one is always kept.
     */
    public final void addSoftKeys(Image left, Image leftPressed, Image right, Image rightPressed) {
        if (GameState.touchScreen){
            super.addSoftKeys(null, null, right, rightPressed);
        }else{
            super.addSoftKeys(left, leftPressed, right, rightPressed);
        }
        
    }

    /**
     * Does nothing by default. Subclasses map item indices to actions.
     */
    public void onSelect(int index) {
    }
}
