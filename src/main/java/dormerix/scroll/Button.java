package dormerix.scroll;

import dormerix.graphics.Image;

/**
 * A widget that reports its press and release to a listening screen, shown pressed while held.
 */
public class Button extends Widget {

    /**
     * The way the button steps: 1 forward or up, -1 back or down.
     */
    public float direction;

    public Button(int x, int y, Image image, Image pressedImage, int id) {
        // The disabled image is the normal one, so a disabled button looks unpressed.
        super(x, y, image, pressedImage, image, id);
    }

    public void setListener(DialogManager listener) {
        // The listener gets handleItemAction with this button's id.
        this.listener = listener;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
