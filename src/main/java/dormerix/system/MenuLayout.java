package dormerix.system;

/**
 * The box of the menus and the text dialogs: its side margin, its top and its height.
 */
public final class MenuLayout {

    public static int margin = 10;
    /**
     * Menu takes top as its y and height as its height, and centres its items in that box.
     */
    public static int top = 70;
    public static int height = 170;
}
