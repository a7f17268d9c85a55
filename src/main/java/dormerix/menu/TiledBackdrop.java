package dormerix.menu;

import dormerix.core.GameState;
import dormerix.gfx.Graphics;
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
		int tileWidth = Assets.tile.getWidth();
		int tileHeight = Assets.tile.getHeight();
		int tilesCountX = GameState.width / tileWidth;
		int tilesCountY = GameState.height / tileHeight;

		for (int xx = 0; xx <= tilesCountX; xx++) {
			for (int yy = 0; yy <= tilesCountY; yy++) {
				Graphics.drawImage(Assets.tile, xx * tileWidth, yy * tileHeight, 20);
			}
		}
				
		if (showHeader && Assets.header != null) {
			Graphics.drawImage(Assets.header, GameState.width / 2, 4, 17);
		}
		
	}
	
	public void draw() {
	}
}
