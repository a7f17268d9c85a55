package dormerix.main;

import java.util.Vector;

// Thread-safe key and pointer queues: the canvas thread sends, the game thread polls.
public final class EventQueue {

    /**
     * One lock guards both queues, so a poll never sees an event half-added by the canvas thread.
     */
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

    // The oldest key event or null.
    public static KeyEvent pollKey(boolean remove) {
        // With remove false the event stays at the head, and a later removeKey or pollKey(true)
        // takes it.
        return (KeyEvent) poll(keys, remove);
    }

    public static void removeKey() {
        poll(keys, true);
    }

    public static void clearKeys() {
        synchronized (lock) {
            keys.removeAllElements();
        }
    }

    // The oldest pointer event or null.
    public static PointerEvent pollPointer(boolean remove) {
        return (PointerEvent) poll(pointers, remove);
    }

    public static void removePointer() {
        poll(pointers, true);
    }

    public static void clearPointers() {
        synchronized (lock) {
            pointers.removeAllElements();
        }
    }

    // The oldest event of a queue or null; removed only when remove is true.
    private static Object poll(Vector queue, boolean remove) {
        synchronized (lock) {
            if (queue.isEmpty()) {
                return null;
            }
            // Oldest first: events are appended at the end and taken from index 0.
            Object event = queue.elementAt(0);
            if (remove) {
                queue.removeElementAt(0);
            }
            return event;
        }
    }
}
