package dormerix.system;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The running game canvas and the MIDlet's descriptor settings.
 */
public abstract class Application extends GameCanvas
{
    public static Application instance;
    /**
     * Set by the MIDlet before the canvas is built, because the constructors read settings through
     * getSettings().
     */
    static DormerixMIDlet midlet;

    protected Application()
    {
        // Key events are not suppressed, so the canvas still receives key callbacks.
        super(false);
    }

    public static DormerixMIDlet getSettings()
    {
        return midlet;
    }
}
