package dormerix.blackjack;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Settings;

/**
 * A hand's total beside the hand, a soft total as both values ("7/17"), and the hand's result
 * under it. A new total shows once it has stood for 300 ms, the time a dealt card takes to land.
 */
final class ScoreLabel {

    static final int WIN = 1;
    static final int LOSE = 2;
    static final int PUSH = 3;
    static final int BUST = 4;
    static final int BLACKJACK = 5;
    /**
     * Indexed by resultType. Index 0 has no text; draw shows a result only for values above 0.
     */
    private static final String[] resultKeys = {null, "TID_RESULT_WIN", "TID_RESULT_LOSE",
            "TID_RESULT_PUSH", "TID_RESULT_BUST", "TID_RESULT_BLACKJACK"};

    /**
     * Set by loadImages, which must run before any label is placed or drawn. Table2 places labels
     * with it.
     */
    static int imageHeight;
    static Image logoImage;
    private static Image background;

    int resultType;
    private int high;
    private int low;
    private int shownHigh;
    private int shownLow;
    private int age;
    private int left;
    private int centreY;

    static void loadImages() {
        background = ImageLoader.loadImage("/gameplay/score_bg.png");
        logoImage = ImageLoader.loadImage("/gameplay/blackjack.png");
        imageHeight = background.getHeight();
    }

    /**
     * Align 0 puts the label's left edge at x, any other value its centre; y is its middle.
     */
    void setPosition(int align, float x, float y) {
        // A 60-pixel background centred on x 120 gives left 90.
        left = align == 0 ? (int) x : (int) x - background.getWidth() / 2;
        centreY = (int) y;
    }

    void setPoints(int high, int low) {
        if (high != this.high || low != this.low) {
            this.high = high;
            this.low = low;
            // Restarts the delay only when a total changes. Calls every frame with the same totals
            // therefore let age reach 300.
            age = 0;
        }
    }

    void animate(int clockTick) {
        age += clockTick;
        if (age >= 300) {
            shownHigh = high;
            shownLow = low;
        }
    }

    void draw() {
        // 0 means no total has stood for 300 ms yet, so nothing is drawn.
        if (shownHigh == 0) {
            return;
        }
        int centreX = left + background.getWidth() / 2;
        Graphics.drawImage(background, left, centreY, Graphics.LEFT | Graphics.VCENTER);
        // Both values show only while the totals differ and the high one is at most 21: low 7,
        // high 17 gives "7/17". Otherwise shownHigh shows alone. Anchor 3 centres the text both
        // ways.
        TextRenderer.drawText(shownHigh != shownLow && shownHigh <= 21 ? shownLow + "/" + shownHigh : "" + shownHigh,
                centreX, centreY, 3, 0);
        if (resultType > 0) {
            // Anchor 17 centres the result horizontally and hangs it from its top, one pixel below
            // the background.
            TextRenderer.drawText(GameContext.texts.getText(Settings.language, resultKeys[resultType]),
                    centreX, centreY + imageHeight / 2 + 1, 17, 0);
        }
    }
}
