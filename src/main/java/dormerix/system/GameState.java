package dormerix.system;

/**
 * The sound mode: 0 is silent, defaultMode plays music.
 */
public final class GameState {

    /**
     * The mode set when sound is turned on.
     */
    public static int defaultMode = 1;
    /**
     * Starts silent, as Settings.soundEnabled starts false.
     */
    public static int currentMode = 0;
}
