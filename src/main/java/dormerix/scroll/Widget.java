package dormerix.scroll;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

/**
 * A touchable image on a screen, with an image for its normal, selected and disabled states.
 */
public class Widget {

    public final int id;
    public boolean visible = true;
    public boolean enabled = true;
    public boolean selected;
    public boolean pressed;
    public boolean held;
    protected int x;
    protected int y;
    protected DialogManager listener;
    private final Image image;
    private final Image selectedImage;
    private final Image disabledImage;

    public Widget(int x, int y, Image image, Image selectedImage, Image disabledImage, int id) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.selectedImage = selectedImage;
        this.disabledImage = disabledImage;
        this.id = id;
    }

    public Widget(int x, int y, String image, String selectedImage, String disabledImage, int id) {
        // Each path goes through the loader's cache; a missing file gives a null image.
        this(x, y, ImageLoader.loadImage(image), ImageLoader.loadImage(selectedImage),
                ImageLoader.loadImage(disabledImage), id);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    /**
     * Whether a touch at px, py hits the widget; a hidden or disabled widget is never hit.
     */
    public boolean contains(int px, int py) {
        // The hit box is the normal image's size, whatever is drawn, right and bottom edges
        // excluded: at x 10 a 30-wide image takes px 10 to 39.
        return visible && enabled && px >= x && py >= y
                && px < x + image.getWidth() && py < y + image.getHeight();
    }

    /**
     * Reports the widget's action to its listener; false when it has none.
     */
    boolean fire(boolean pressed) {
        // Package-private, so only screens in this package report actions.
        return listener != null && listener.handleItemAction(id, pressed);
    }

    public void draw() {
        if (visible) {
            // Disabled wins over every other state; selected, held or pressed all show the
            // selected image.
            Graphics.drawImage(!enabled ? disabledImage : selected || held || pressed ? selectedImage : image, x, y, 20);
        }
    }
}
