package dormerix.blackjack;

import dormerix.screens.NewTableScreen;

/**
 * The player's coins and the six tables: each table's minimum bet, maximum bet, the coins that
 * unlock it (costs) and whether it is unlocked.
 */
public final class CareerData {

    public static final int START_COINS = 1000;
    /**
     * Indexed by table, 0 to 5. minBets, maxBets, costs and levelUnlocked must keep the same
     * length, since unlockReady reads costs for every index of levelUnlocked.
     */
    public static final int[] minBets = {5, 25, 100, 250, 1000, 5000};
    public static final int[] maxBets = {500, 1000, 2500, 5000, 10000, 50000};
    public static final int[] costs = {500, 2500, 10000, 25000, 100000, 500000};
    public static final boolean[] levelUnlocked = new boolean[6];
    public static int coins = START_COINS;

    static {
        // Runs reset so table 0 is unlocked before any load; the array alone starts all false.
        reset();
    }

    /**
     * Start values: the starting coins, and only the first table unlocked.
     */
    public static void reset() {
        coins = START_COINS;
        for (int i = 0; i < levelUnlocked.length; i++) {
            levelUnlocked[i] = i == 0;
        }
    }

    /**
     * Unlocks every locked table whose cost the coins have reached, and announces each.
     */
    public static void unlockReady() {
        for (int i = 0; i < levelUnlocked.length; i++) {
            if (!levelUnlocked[i] && coins >= costs[i]) {
                levelUnlocked[i] = true;
                NewTableScreen.queueNewTable(i);
            }
        }
        // Called once after the loop, so every table unlocked in this pass is queued before the
        // first is shown.
        NewTableScreen.showNextNewTable();
    }
}
