package dormerix.blackjack;

/**
 * Whether a game is on at a table, and whether it is paused by a screen over the table.
 */
public final class Game {

    public static boolean running = false;
    /**
     * frame updates the table only when gameState is 4 and this is false. Drawing goes on while
     * paused.
     */
    public static boolean paused = false;
}
