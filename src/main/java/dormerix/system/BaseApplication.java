package dormerix.system;

import dormerix.main.GameState;

/**
 * The canvas with its off-screen buffer and the game thread: initialize, a frame while running,
 * then shutdown and the end of the MIDlet. Pause and resume of the MIDlet arrive here.
 */
public abstract class BaseApplication extends MainApplication implements Runnable
{
    public static int menuPlayCount = 0;
    public boolean resumePending = false;
    public boolean suppressResume = false;

    protected BaseApplication()
    {
        // the buffer is made for the full screen before the canvas takes its graphics
        setFullScreenMode(true);
        // Pointer support is read once, at construction.
        GameState.touchScreen = hasPointerEvents();
    }

    public javax.microedition.lcdui.Graphics getGraphicsTarget()
    {
        return getGraphics();
    }

    public int getBaseWidth()
    {
        return getWidth();
    }

    public int getBaseHeight()
    {
        return getHeight();
    }

    public void run()
    {
        GameState.initialize();
        while (GameState.running)
        {
            // A pending resume is handled at the start of a frame, before that frame runs.
            if (resumePending)
            {
                resumePending = false;
                GameState.checkContinue();
            }
            GameState.frame();
        }
        // Shutdown runs before notifyDestroyed, so settings and boards are saved before the MIDlet
        // ends.
        GameState.shutdown();
        midlet.notifyDestroyed();
    }

    public void pause()
    {
        // Pausing only freezes; checkContinue later lifts the freeze and shows the continue
        // dialog.
        GameState.freeze();
    }

    public void resume()
    {
        GameState.initialize();
    }
}
