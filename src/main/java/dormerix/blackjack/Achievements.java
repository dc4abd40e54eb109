package dormerix.blackjack;

/**
 * The 26 achievements and whether each is unlocked; kept in the save file.
 */
public final class Achievements {

    /**
     * Indexed by achievement number. The save file keeps one '0' or '1' per entry, in this order.
     */
    public static final boolean[] unlocked = new boolean[26];

    public static void unlock(int index) {
        unlocked[index] = true;
    }

    public static void reset() {
        java.util.Arrays.fill(unlocked, false);
    }
}
