package dormerix.main;

import java.util.Vector;

// Thread-safe key and pointer queues: the canvas thread sends, the game thread polls.
public final class EventQueue {

    private static final Object lock = new Object();
    private static final Vector keys = new Vector();
    private static final Vector pointers = new Vector();

    private EventQueue() {
    }

    public static void sendKey(int code, boolean pressed) {
        synchronized (lock) {
            keys.addElement(new KeyEvent(code, pressed));
        }
    }

    public static void sendPointer(int x, int y, int action) {
        synchronized (lock) {
            pointers.addElement(new PointerEvent(x, y, action));
        }
    }

    // The oldest key event or null; removed only when remove is true.
    public static KeyEvent pollKey(boolean remove) {
        synchronized (lock) {
            if (keys.isEmpty()) {
                return null;
            }
            KeyEvent event = (KeyEvent) keys.elementAt(0);
            if (remove) {
                keys.removeElementAt(0);
            }
            return event;
        }
    }

    public static void removeKey() {
        synchronized (lock) {
            if (!keys.isEmpty()) {
                keys.removeElementAt(0);
            }
        }
    }

    public static void clearKeys() {
        synchronized (lock) {
            keys.removeAllElements();
        }
    }

    // The oldest pointer event or null; removed only when remove is true.
    public static PointerEvent pollPointer(boolean remove) {
        synchronized (lock) {
            if (pointers.isEmpty()) {
                return null;
            }
            PointerEvent event = (PointerEvent) pointers.elementAt(0);
            if (remove) {
                pointers.removeElementAt(0);
            }
            return event;
        }
    }

    public static void removePointer() {
        synchronized (lock) {
            if (!pointers.isEmpty()) {
                pointers.removeElementAt(0);
            }
        }
    }

    public static void clearPointers() {
        synchronized (lock) {
            pointers.removeAllElements();
        }
    }
}
