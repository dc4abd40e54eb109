package dormerix.core;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * The AWT font that every text is drawn with, and its measures.
 */
public final class GameFont {

    private final Font font;
    private final FontMetrics metrics;

    public GameFont(Font font) {
        this.font = font;
        // Measured once on a 1 by 1 scratch image, so sizes are known without a window.
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
    }

    public Font getFont() {
        return font;
    }

    public int getHeight() {
        return metrics.getHeight();
    }

    public int getAscent() {
        return metrics.getAscent();
    }

    public int getLineGap() {
        // Line height is the font height plus these 2 pixels: a height of 15 gives 17.
        return 2;
    }

    public int getLineHeight() {
        return getHeight() + getLineGap();
    }

    public int stringWidth(String text) {
        return metrics.stringWidth(text);
    }

    /**
     * Text as this font draws it; an AWT font has every character, so the text passes unchanged.
     */
    public String format(String text) {
        return text;
    }
}
