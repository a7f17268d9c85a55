package dormerix.board;

import dormerix.graphics.Image;

import java.util.Vector;

/**
 * Units walking over the board, drawn by Renderer.drawUnit. No world of this game has any.
 */
public final class Unit
{
    /**
     * Zero length, so no imageIndex is valid while it stays empty.
     */
    public static Image[] images = new Image[0];
    private static Vector units = new Vector();

    public int imageIndex;
    public float scale;
    public float x;
    public float y;

    public static void reset()
    {
        units.removeAllElements();
    }

    /**
     * Empty, so units never change between frames.
     */
    public static void update(int delta)
    {
    }

    public static void render()
    {
        for (int i = 0; i < units.size(); i++)
        {
            Renderer.drawUnit((Unit) units.elementAt(i));
        }
    }
}
