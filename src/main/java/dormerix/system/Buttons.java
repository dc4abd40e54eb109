/*
 * Holds the shared menu images as static fields, filled by load from the jar's /menu folder
 * through ImageLoader. load has to run before any screen reads these fields, since until then each
 * one is null. Each held or active image uses the same name as its partner with an "_s" suffix,
 * and the two are passed together, for example to DialogManager.setImages.
 */
package dormerix.system;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

/**
 * The images that the menus and dialogs share: backdrop, logo, soft buttons and arrows. Soft
 * buttons come in pairs, the button up and the button held down.
 */
public final class Buttons {

    /**
     * Like every field here, stays null if its file is missing or unreadable, because loadImage
     * returns null then.
     */
    public static Image backgroundImage;
    public static Image tileImage;
    public static Image logoImage;
    public static Image topImage;
    public static Image bottomImage;
    public static Image scrollUpImage;
    public static Image scrollDownImage;
    /**
     * The soft button pairs: the first image is drawn up and the second while held or selected.
     */
    public static Image okIcon;
    public static Image okIconActive;
    public static Image cancelIcon;
    public static Image cancelIconActive;
    public static Image backIcon;
    public static Image backIconActive;
    public static Image yesUp;
    public static Image yesDown;
    public static Image noUp;
    public static Image noDown;
    public static Image closeUp;
    public static Image closeDown;
    public static Image closeButtonImage;
    public static Image leftArrow;
    public static Image leftArrowActive;
    public static Image rightArrow;
    public static Image rightArrowActive;
    public static Image arrowUp;
    public static Image arrowUpPressed;
    public static Image arrowDown;
    public static Image arrowDownPressed;

    /**
     * Calling load again reuses the cached Image for each path unless it was unloaded, so it
     * repeats no reads.
     */
    public static void load() {
        backgroundImage = ImageLoader.loadImage("/menu/background.png");
        tileImage = ImageLoader.loadImage("/menu/tile.png");
        logoImage = ImageLoader.loadImage("/menu/logo.png");
        topImage = ImageLoader.loadImage("/menu/top.png");
        bottomImage = ImageLoader.loadImage("/menu/bottom.png");
        scrollUpImage = ImageLoader.loadImage("/menu/scroll_up.png");
        scrollDownImage = ImageLoader.loadImage("/menu/scroll_down.png");
        okIcon = ImageLoader.loadImage("/menu/ok.png");
        okIconActive = ImageLoader.loadImage("/menu/ok_s.png");
        cancelIcon = ImageLoader.loadImage("/menu/cancel.png");
        cancelIconActive = ImageLoader.loadImage("/menu/cancel_s.png");
        backIcon = ImageLoader.loadImage("/menu/back.png");
        backIconActive = ImageLoader.loadImage("/menu/back_s.png");
        yesUp = ImageLoader.loadImage("/menu/yes.png");
        yesDown = ImageLoader.loadImage("/menu/yes_s.png");
        noUp = ImageLoader.loadImage("/menu/no.png");
        noDown = ImageLoader.loadImage("/menu/no_s.png");
        closeUp = ImageLoader.loadImage("/menu/close.png");
        closeDown = ImageLoader.loadImage("/menu/close_s.png");
        closeButtonImage = ImageLoader.loadImage("/menu/b_close.png");
        // Arrow pairs, the plain image first and the pressed or active one second, for paging and
        // stepping controls.
        leftArrow = ImageLoader.loadImage("/menu/arrow_left.png");
        leftArrowActive = ImageLoader.loadImage("/menu/arrow_left_s.png");
        rightArrow = ImageLoader.loadImage("/menu/arrow_right.png");
        rightArrowActive = ImageLoader.loadImage("/menu/arrow_right_s.png");
        arrowUp = ImageLoader.loadImage("/menu/arrow_up.png");
        arrowUpPressed = ImageLoader.loadImage("/menu/arrow_up_s.png");
        arrowDown = ImageLoader.loadImage("/menu/arrow_down.png");
        arrowDownPressed = ImageLoader.loadImage("/menu/arrow_down_s.png");
    }
}
