/*
 * Paints a shared backdrop: a solid fill, then a background image with a tile strip repeated along
 * the bottom edge, then a centred logo while showTitle is set. Subclasses inherit the three flags
 * and override the empty drawOverlay and drawScreen hooks.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.graphics.Graphics;
import dormerix.system.Buttons;
import dormerix.scroll.DialogManager;

public class BackdropScreen extends DialogManager {

    public void drawBackdrop() {
        needsRedraw = false;
        Graphics.fillRect(0xb0d8e7, 0, 0, GameContext.screenWidth, GameContext.screenHeight);
        // Both images must be loaded or neither is drawn; the strip steps by the tile width, so
        // the last tile can overhang the right edge.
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

    public void drawOverlay() {
    }

    public void drawScreen() {
    }

    protected boolean visible;
    protected boolean needsRedraw;
    protected boolean showTitle;

    public BackdropScreen() {
        visible = true;
        needsRedraw = true;
        showTitle = true;
    }
}
