/*
 * One Random is shared by all callers; init swaps in a fresh generator, and setSeed fixes the
 * sequence later nextInt calls return.
 */
package dormerix.main;

import java.util.Random;

// The game's shared random numbers.
public final class RandomGenerator {

    private static Random random = new Random();

    private RandomGenerator() {
    }

    public static void init() {
        random = new Random();
    }

    public static void setSeed(int seed) {
        random.setSeed(seed);
    }

    // 0 .. bound-1
    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
