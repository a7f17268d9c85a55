/*
 * Text dialog whose prepare fills the whole screen with a grid of the tile image chosen by
 * tileIndex. Subclasses choose the tile by setting tileIndex, which must be a valid index into
 * Assets.tiles.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.graphics.Graphics;
import dormerix.system.Assets;
import dormerix.screen.Screen;
import dormerix.screen.TextScreen;

/**
 * Used as a dialog displayed inside tiles.
 */
public class TiledMenu extends TextScreen {

	private boolean enabled = true;
	protected boolean visible = true;
	/**
	 * 0 uses tiles[0]; RestartDialog sets it to 1.
	 */
	protected int tileIndex = 0;
	
	/**
	 * Passes every argument straight to TextScreen; the five-argument form leaves the font,
	 * centring and parent to TextScreen.
	 */
	public TiledMenu(int x, int y, int width, int height, boolean overflow, int fontId, boolean centered, Screen parent) {
	        super(x, y, width, height, overflow, fontId, centered, parent);
	}

	public TiledMenu(int x, int y, int width, int height, boolean overflow) {
	        super(x, y, width, height, overflow);
	}

	public void prepare() {
		int tileWidth = Assets.tiles[tileIndex].getWidth();
		int tileHeight = Assets.tiles[tileIndex].getHeight();
		int tilesCountX = GameState.screenWidth / tileWidth;
		int tilesCountY = GameState.screenHeight / tileHeight;

		// As in TiledBackdrop, the <= bounds draw one extra tile per axis to cover any remainder.
		for (int xx = 0; xx <= tilesCountX; xx++) {
			for (int yy = 0; yy <= tilesCountY; yy++) {
				Graphics.drawImage(Assets.tiles[tileIndex], xx * tileWidth, yy * tileHeight, 20);
			}
		}
	}
}
