package dormerix.board;

/**
 * Stand-in for the sprite layer over the board and the screen: this build has
 * no sprite art, so the layer draws nothing.
 */
public final class Sprites
{
    /**
     * All three are empty, so calling them in any order has no effect.
     */
    public static void init()
    {
    }

    public static void render()
    {
    }

    public static void draw()
    {
    }
}
