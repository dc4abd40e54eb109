package dormerix.scroll;

/**
 * A box of text, wrapped to its width and centred in it.
 */
public class Label extends ScrollList {

    public Label(boolean scrollable, int x, int y, int width, int height) {
        // Takes scrollable first and passes it last to ScrollList.
        super(x, y, width, height, scrollable);
    }
}
