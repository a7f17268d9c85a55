package dormerix.app;

import dormerix.main.PointerEvent;

/**
 * The game process that main.GameState holds and drives: it is created by the loading splash,
 * loaded in steps when a world starts, and then ticked, rendered and touched every frame.
 */
public abstract class AppData
{
    public abstract int onInit();

    public abstract int onRelease();

    /**
     * WorldMenu calls this four times, each with an empty parameter, after onRelease and before
     * onStart.
     */
    public abstract int loadStep(String param);

    public abstract int onStart();

    public abstract void onTick(long time);

    public abstract void onRender();

    public abstract void onTouch(PointerEvent pointer);
}
