/*
 * Base screen that covers the whole screen with a grid of tiles[0]. When showHeader is set and a
 * header image exists, it also draws the header 4 pixels from the top. draw is empty here so
 * subclasses can fill it.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.graphics.Graphics;
import dormerix.system.Assets;
import dormerix.screen.Screen;

/**
 * Used as a background tiles.
 */
public class TiledBackdrop extends Screen {

	protected boolean enabled = true;
	protected boolean showFooter = true;
	protected boolean showHeader = true;

	public void prepare() {
		int tileWidth = Assets.tiles[0].getWidth();
		int tileHeight = Assets.tiles[0].getHeight();
		int tilesCountX = GameState.screenWidth / tileWidth;
		int tilesCountY = GameState.screenHeight / tileHeight;

		// The <= bounds add one tile per axis: a 240 by 320 screen with 64-pixel tiles draws 4 by
		// 6 = 24 tiles.
		for (int xx = 0; xx <= tilesCountX; xx++) {
			for (int yy = 0; yy <= tilesCountY; yy++) {
				Graphics.drawImage(Assets.tiles[0], xx * tileWidth, yy * tileHeight, 20);
			}
		}
				
		if (showHeader && Assets.header != null) {
			Graphics.drawImage(Assets.header, GameState.screenWidth / 2, 4, 17);
		}
		
	}
	
	public void draw() {
	}
}
