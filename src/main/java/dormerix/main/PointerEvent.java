package dormerix.main;

// A pointer event; action: 1 press, 2 drag, 0 release, 3 double tap.
public final class PointerEvent {

    public final int x;
    public final int y;
    /**
     * Expected to be one of 0-3 as listed above; the constructor does not check it.
     */
    public final int action;

    public PointerEvent(int x, int y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }
}
