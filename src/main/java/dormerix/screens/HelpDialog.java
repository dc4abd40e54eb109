/*
 * Scrolling text dialog used for help pages. The three constructors forward to ScrollList and set
 * the redraw and title flags, and drawBackdrop paints the same backdrop as BackdropScreen and
 * MenuScreen, with the logo only while showTitle is set.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.graphics.Graphics;
import dormerix.system.Buttons;
import dormerix.scroll.DialogManager;
import dormerix.scroll.ScrollList;

public class HelpDialog extends ScrollList {

    public HelpDialog(int x, int y, int width, int height, boolean scrollable, int colorIndex, boolean autosize, DialogManager owner) {
        super(x, y, width, height, scrollable, colorIndex, autosize, owner);
        needsRedraw = true;
        showTitle = true;
    }

    public HelpDialog(int x, int y, int width, int height, boolean scrollable) {
        // The scrollable argument is ignored here and false is passed on.
        super(x, y, width, height, false);
        needsRedraw = true;
        showTitle = true;
    }

    public HelpDialog(int x, int y, int width, int height, boolean scrollable, DialogManager owner) {
        // The scrollable argument is ignored here and true is always passed.
        super(x, y, width, height, true, owner);
        needsRedraw = true;
        showTitle = true;
    }

    /**
     * Clears needsRedraw before painting. Callers such as MainMenuScreen set showTitle to false
     * after construction, so only the fill, background and tile strip are drawn.
     */
    public final void drawBackdrop() {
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

    public final void drawOverlay() {
    }

    /**
     * Declared privately here: the constructors set it and drawBackdrop clears it.
     */
    private boolean needsRedraw;
    protected boolean showTitle;
}
