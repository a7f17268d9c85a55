package dormerix.board;

import java.util.Vector;

/**
 * The effects triggered so far (debug codes 200-225 trigger one by number).
 */
public final class Effects
{
    /**
     * Holds each triggered effect number as an Integer. init, release and reset all empty it the
     * same way.
     */
    private static Vector triggered = new Vector();

    public static void init()
    {
        triggered.removeAllElements();
    }

    public static void release()
    {
        triggered.removeAllElements();
    }

    public static void reset()
    {
        triggered.removeAllElements();
    }

    public static void trigger(int effect)
    {
        triggered.addElement(new Integer(effect));
    }
}
