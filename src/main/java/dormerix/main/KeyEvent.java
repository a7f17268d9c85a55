package dormerix.main;

// A key press or release.
public final class KeyEvent {

    /**
     * Fields are final, so an event never changes after it is queued.
     */
    public final int code;
    public final boolean pressed;

    public KeyEvent(int code, boolean pressed) {
        this.code = code;
        this.pressed = pressed;
    }
}
