/*
 * Holds the chip denominations and their bright and dimmed images, which loadImages reads from the
 * menu folder. A chip stores a denomination index and a seat, and takes its value from that index.
 */
package dormerix.blackjack;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class Chip {

    private static Image[] chipImages;
    private static Image[] chipImagesDim;

    public static final int[] denominations = {1, 5, 10, 25, 50, 100, 500,
                    1000, 2000, 5000, 10000, 50000};
    private int level;
    public int seat;

    public static void loadImages() {

        chipImages = new Image[denominations.length];
        chipImagesDim = new Image[denominations.length];

        for (int i=0;i<chipImages.length;i++) {
            chipImages[i] = ImageLoader.loadImage("/menu/"+
                        denominations[i]+".png");
            chipImagesDim[i] = ImageLoader.loadImage("/menu/"+
                        denominations[i]+"_n.png");
        }
    }

    /**
     * Returns 0 for an index past the last denomination instead of throwing.
     */
    public static int valueAt(int index) {
        if (index >= denominations.length) {
            return 0;
        }
        return denominations[index];
    }

    public final void set(int level, int seat, float x, float y) {
        this.level = level;
        this.seat = seat;
    }
    
    /**
     * Looks up the denomination at the stored level, so level 3 gives 25.
     */
    public final int getValue() {
        return denominations[level];
    }
}
