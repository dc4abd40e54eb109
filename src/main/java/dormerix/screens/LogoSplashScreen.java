/*
 * Shows one logo image on a filled background, then hands over to the main menu. Three inputs
 * advance the same frame counter and reset the timer: update once more than 9 time units have
 * built up, a pointer event that isn't already consumed, and a key press. When frameIndex passes
 * the last image, the screen is marked finished, the logo is released, the current dialog is
 * cleared and the main menu opens. With a single image, the first advance ends the screen.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.scroll.DialogManager;

public final class LogoSplashScreen extends DialogManager {
    private int frameIndex;
    /**
     * Holds one image, so the exit test fires as soon as frameIndex reaches 1.
     */
    private Image[] frameImages = new Image[1];
    /**
     * One background colour per possible frame index; there are two, which also covers frameIndex
     * going one past the single image before finishing.
     */
    private int[] backgroundColors = {-1, -1};
    private float frameTimer = 0.0f;

    public LogoSplashScreen() {
        frameImages[0] = ImageLoader.loadImage("/menu/logo_baltoro.png");
        frameTimer = 0.0f;
        frameIndex = 0;
    }

    public final void drawBackdrop() {
    }

    public final void onHide() {
    }

    public final void drawScreen() {
        // frameIndex can already be 1 here after an advance, which the two-entry colour array
        // covers; the length check below keeps the image draw in range.
        Graphics.setColor(backgroundColors[frameIndex]);
        Graphics.fillRect(0, 0, GameContext.screenWidth, GameContext.screenHeight);
        if (frameIndex < frameImages.length && frameImages[frameIndex] != null) {
            Graphics.drawImage(frameImages[frameIndex], GameContext.screenWidth / 2, GameContext.screenHeight / 2, 3);
        }
    }

    public final boolean handleEvent(PointerEvent pointerEvent) {
        // A consumed event is swallowed without advancing; any other pointer event skips straight
        // to the next frame.
        if (pointerEvent.consumed)
            return true;
        frameTimer = 0.0f;
        frameIndex++;
        if (frameIndex >= frameImages.length) {
            finished = true;
            if (frameImages[0] != null)
                ImageLoader.releaseImage(frameImages[0]);
            DialogManager.showDialog(null);
            GameContext.showMainMenu();
        }
        return true;
    }

    public final void update(float dt) {
        frameTimer += dt;
        // Time builds up in the units update receives; once it passes 9, the frame advances just
        // as a press would.
        if (frameTimer > 9.0f) {
            frameTimer = 0.0f;
            frameIndex++;
            if (frameIndex >= frameImages.length) {
                finished = true;
                if (frameImages[0] != null)
                    ImageLoader.releaseImage(frameImages[0]);
                DialogManager.showDialog(null);
                GameContext.showMainMenu();
            }
        }
    }

    public final boolean handlePointerEvent(KeyEvent keyEvent) {
        // Only presses advance; other key actions return false and stay unhandled.
        if (keyEvent.action == KeyEvent.PRESS) {
            frameTimer = 0.0f;
            frameIndex++;
            if (frameIndex >= frameImages.length) {
                finished = true;
                if (frameImages[0] != null)
                    ImageLoader.releaseImage(frameImages[0]);
                DialogManager.showDialog(null);
                GameContext.showMainMenu();
            }
            return true;
        }
        return false;
    }
}
