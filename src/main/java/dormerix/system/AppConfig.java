package dormerix.system;

/**
 * The configuration of this build of the game.
 */
public final class AppConfig extends Application {

    /**
     * This build has music.
     */
    public boolean hasSound = true;
}
