package dormerix.main;

// Debug log to standard output.
public final class Log {

    private Log() {
    }

    /**
     * level is only printed; every message is shown whatever its level.
     */
    public static void show(int level, String message) {
        System.out.println("[" + level + "] " + message);
    }
}
