/*
 * Starts the game canvas on its own thread at the first startApp and only resumes it on later
 * calls. pauseApp pauses the canvas, and destroyApp stops the game loop. It also reads application
 * properties as trimmed strings or booleans, falling back to defaults.
 */
package dormerix.system;

import dormerix.main.GameCanvas;
import dormerix.main.GameState;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet named in the JAD: it shows the game canvas and runs its thread; its application
 * properties (Glu-Locale, Glu-Upsell-*, Glu-Demo-*) are the game's settings.
 */
public final class DormerixMIDlet extends MIDlet
{
    private BaseApplication canvas;

    protected void startApp()
    {
        // The MIDlet and canvas go into Application's static fields before the canvas thread
        // starts.
        if (canvas == null)
        {
            Application.midlet = this;
            canvas = new GameCanvas();
            Application.instance = canvas;
            new Thread(canvas).start();
        }
        else
        {
            canvas.resume();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp()
    {
        if (canvas != null)
        {
            canvas.pause();
        }
    }

    protected void destroyApp(boolean unconditional)
    {
        GameState.stopRunning();
    }

    public String getString(String key, String defaultValue)
    {
        String value = getAppProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        String value = getString(key, null);
        // Only "true" in any case or "1" count as true, so any other present value, such as "yes",
        // gives false rather than the default.
        return value == null ? defaultValue : value.equalsIgnoreCase("true") || value.equals("1");
    }
}
