package dormerix.board;

/**
 * Achievements won in this run (22, 23 and 24 for winning the same world 2, 5 and 10 times in a row).
 */
public final class Achievements
{
    /**
     * Indexed by achievement id, so only ids 0 to 25 are valid; any other id throws.
     */
    private static boolean[] unlocked = new boolean[26];

    public static void unlock(int id)
    {
        unlocked[id] = true;
    }
}
