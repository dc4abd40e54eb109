package dormerix.core;

import java.util.Hashtable;
import java.util.Random;

/**
 * The image cache, keyed by resource path, and the random numbers of the shoe.
 */
public final class ResourceManager {

    public static final Hashtable cache = new Hashtable();
    /**
     * Public and not final, so it can be replaced, for example with a seeded Random to repeat a
     * shoe.
     */
    public static Random random = new Random();

    public static void clearCache() {
        cache.clear();
    }

    /**
     * An object with more than one frame has its images read anew rather than from the cache.
     */
    public static void releaseFrame(int frames) {
        if (frames > 1) {
            clearCache();
        }
    }

    /**
     * A number from 0 to bound - 1.
     */
    public static int random(int bound) {
        // bound must be positive; Random.nextInt throws otherwise.
        return random.nextInt(bound);
    }
}
