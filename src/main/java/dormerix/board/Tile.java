package dormerix.board;

import dormerix.graphics.Image;

import java.util.Vector;

/**
 * Cell tiles laid on the board, drawn by Renderer.drawCell. No world of this game lays any.
 */
public final class Tile
{
    /**
     * Holds no images, so any index into it throws.
     */
    public static Image[][] images = new Image[0][0];
    private static Vector tiles = new Vector();

    public int row;
    public int col;
    public float x;
    public float y;

    public static void reset()
    {
        tiles.removeAllElements();
    }

    /**
     * Empty, so tiles never change between frames.
     */
    public static void update(int delta)
    {
    }

    public static void render()
    {
        for (int i = 0; i < tiles.size(); i++)
        {
            // Drawn in the order they were added.
            Tile tile = (Tile) tiles.elementAt(i);
            Renderer.drawCell(tile, tile.x, tile.y);
        }
    }
}
