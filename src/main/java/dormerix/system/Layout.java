package dormerix.system;

/**
 * Where the dialogs sit on the 320x240 screen.
 */
public final class Layout
{
    public static int menuX = 16;
    public static int menuY = 44;
    /**
     * The credits scroll no further than needed to end the last line within this height.
     */
    public static int menuHeight = 120;
}
