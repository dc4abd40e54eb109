/*
 * Base for the menu screens: it paints the shared backdrop with the logo while showTitle is set,
 * filters the first two images passed to setImages by version, and leaves onItemSelected and
 * drawOverlay as empty hooks for subclasses.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.Buttons;
import dormerix.ui.Menu;

public class MenuScreen extends Menu {

    public void drawBackdrop() {
        needsRedraw = false;
        Graphics.fillRect(0xb0d8e7, 0, 0, GameContext.screenWidth, GameContext.screenHeight);
        if (Buttons.backgroundImage != null && Buttons.tileImage != null) {
            Graphics.drawImage(Buttons.backgroundImage, 0, 0, 20);
            for (int i = 0; i < GameContext.screenWidth; i += Buttons.tileImage.getWidth()) {
                Graphics.drawImage(Buttons.tileImage, i, GameContext.screenHeight, 36);
            }
        }
        if (showTitle && Buttons.logoImage != null) {
            Graphics.drawImage(Buttons.logoImage, GameContext.screenWidth / 2, GameContext.screenHeight / 20, 17);
        }
    }

    public final void setImages(Image image, Image image1, Image image2, Image image3) {
        // In the full version the first two images are replaced by null, so the base menu receives
        // none; the last two always pass through unchanged.
        super.setImages(GameContext.isFullVersion ? null : image, GameContext.isFullVersion ? null : image1, image2, image3);
    }

    public final void drawOverlay() {
    }

    public void onItemSelected(int i) {
    }

    protected boolean needsRedraw;
    protected boolean showTitle;

    public MenuScreen() {
        needsRedraw = true;
        showTitle = true;
    }
}
