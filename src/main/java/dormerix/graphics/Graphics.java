package dormerix.graphics;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Static drawing calls onto the frame's java.awt.Graphics2D. Anchors are the phone's: 1 horizontal
 * centre, 2 vertical centre, 4 left, 8 right, 16 top, 32 bottom; 0 means top left.
 */
public final class Graphics {

    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    private static Graphics2D target;
    /**
     * Kept apart from the target, so a colour set before setTarget still applies to the next fill.
     */
    private static Color color = Color.black;

    public static void setTarget(Graphics2D g) {
        // Must be set before any draw call. frame sets it to each new frame's Graphics2D.
        target = g;
    }

    public static Graphics2D getTarget() {
        return target;
    }

    public static void setColor(int rgb) {
        // The alpha bits are dropped, so every fill is opaque.
        color = new Color(rgb & 0xffffff);
    }

    public static void fillRect(int x, int y, int width, int height) {
        target.setColor(color);
        target.fillRect(x, y, width, height);
    }

    public static void fillRect(int rgb, int x, int y, int width, int height) {
        setColor(rgb);
        fillRect(x, y, width, height);
    }

    public static void setClip(int x, int y, int width, int height) {
        target.setClip(x, y, width, height);
    }

    /**
     * Left edge of a box of the given width whose anchor point is x.
     */
    public static int alignX(int x, int width, int anchor) {
        // HCENTER wins over RIGHT. With neither, x is the left edge. A 40-wide box centred on 100
        // starts at 80.
        if ((anchor & HCENTER) != 0) {
            return x - width / 2;
        }
        return (anchor & RIGHT) != 0 ? x - width : x;
    }

    /**
     * Top edge of a box of the given height whose anchor point is y.
     */
    public static int alignY(int y, int height, int anchor) {
        // VCENTER wins over BOTTOM. With neither, y is the top edge.
        if ((anchor & VCENTER) != 0) {
            return y - height / 2;
        }
        return (anchor & BOTTOM) != 0 ? y - height : y;
    }

    public static void drawImage(Image image, int x, int y, int anchor) {
        // A null image, or one without pixels, draws nothing.
        if (image == null || image.pixels == null) {
            return;
        }
        target.drawImage(image.pixels, alignX(x, image.getWidth(), anchor),
                alignY(y, image.getHeight(), anchor), null);
    }

    public static void drawScaled(Image image, int x, int y, int width, int height) {
        if (image == null || image.pixels == null) {
            return;
        }
        target.drawImage(image.pixels, x, y, width, height, null);
    }
}
