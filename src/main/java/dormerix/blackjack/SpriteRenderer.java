package dormerix.blackjack;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

final class SpriteRenderer {

    /**
     * Draws image scaled to width by height, centred on x, y.
     */
    static void drawCentered(Image image, float x, float y, int width, int height) {
        // Width 30 at x 100 gives left 85. Math.round keeps odd sizes within half a pixel of the
        // centre.
        Graphics.drawScaled(image, Math.round(x - width / 2f), Math.round(y - height / 2f), width, height);
    }
}
