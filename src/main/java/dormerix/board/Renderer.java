/*
 * Draws game objects by converting logical playfield coordinates to screen pixels. Each point is
 * multiplied by Game.scale and shifted by offsetX and offsetY, which Game.init sets to centre the
 * playfield. Jewels and markers are positioned relative to the board origin, and their stored
 * centre is turned into a top-left corner before drawing.
 */
package dormerix.board;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

public final class Renderer
{

	public static float offsetX = 0.0f;
	public static float offsetY = 0.0f;
	
	public static void drawCell(Tile tile, float x, float y)
	{
		// The tile picks its image from a two-dimensional table using its own row and column; a
		// missing image draws nothing.
		Image texture = Tile.images[tile.row][tile.col];
		if(texture == null)
		{
			return;
		} else
		{
			// Adding 0.5 before the int cast rounds each scaled coordinate to the nearest pixel,
			// and the offset is truncated separately.
			Graphics.drawImage(texture, (int)(0.5f + x * Game.scale) + (int)offsetX, (int)(0.5f + y * Game.scale) + (int)offsetY, 20);
			return;
		}
	}
	
	public static void drawUnit(Unit unit)
	{		
		Image mpTexture = Unit.images[unit.imageIndex];
        if(mpTexture == null) 
			return;
        
		// The unit's full image size at its scale is subtracted from both coordinates; at
		// unit.scale 0.5 that is 48, so a unit at x 200 is drawn from logical x 152.
		float size = 96.0F * unit.scale;
		float scale = Game.scale * 1;
		Graphics.drawTransformed(mpTexture, offsetX + (unit.x - size) * scale, offsetY + (unit.y - size) * scale, 0, 0, 1, 1);
	}

	public static void drawJewel(Jewel jewel)
	{
		float scale = Game.scale * 1;
		// The jewel's board-relative centre has half a cell subtracted to give the corner that
		// drawTransformed takes.
		Graphics.drawTransformed(JewelBoard.jewelImages[jewel.row][jewel.col], offsetX + (JewelBoard.boardX + jewel.x - JewelBoard.cellSize / 2) * scale, offsetY + (JewelBoard.boardY + jewel.y - JewelBoard.cellSize / 2) * scale, 0, 0, 1, 1);
	}
	
	public static void drawBackdrop()
	{
		float scale = Game.scale * 1;
		// The full background is drawn at the screen origin, unshifted. Only the gameplay area is
		// placed at the board origin through the offset and scale.
		Graphics.drawTransformed(JewelBoard.backgroundImage, 0, 0, 0, 0, 1, 1);
		Graphics.drawTransformed(JewelBoard.gameplayBackground, offsetX + JewelBoard.boardX * scale, offsetY + JewelBoard.boardY * scale, 0, 0, 1, 1);
	}

	public static void drawMarker(Particle marker)
	{
		float scale = Game.scale * 1;
		// The marker's frame is centred on its board-relative point using half its width and
		// height.
		Graphics.drawTransformed(Particle.frames[marker.frame], offsetX + (JewelBoard.boardX + marker.x - marker.width / 2) * scale, offsetY + (JewelBoard.boardY + marker.y - marker.height / 2) * scale, 0, 0, 1, 1);
	}
}
