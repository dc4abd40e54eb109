/*
 * Builds a full-screen, untitled page of text lines with one icon under them. The constructor
 * wraps itemsKey to the screen width, splitting on "+", into items and loads icons named prefix
 * plus index plus ".png" for indices 0 to itemCount-1. drawScreen centres the text block and the
 * first icon together, and only icons[0] is ever drawn.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.scroll.DialogManager;
import dormerix.system.Buttons;
import java.util.Vector;

public class MenuScreen2 extends BackdropScreen {
    private Vector items;
    private Image[] icons;
    private Image selectedIcon;
    private int selection;

    public MenuScreen2(String titleKey, String itemsKey, int startIndex, String itemsPrefix, int itemCount) {
        items = new Vector();
        selection = 0;
        visible = false;
        showTitle = false;
        width = GameContext.screenWidth;
        height = GameContext.screenHeight;
        items = TextRenderer.wrapText(itemsKey, "+", width, 0);
        setImages(Buttons.okIcon, Buttons.okIconActive, Buttons.cancelIcon, Buttons.cancelIconActive);
        icons = new Image[itemCount];
        try {            
            for (int iconIndex = 0; iconIndex < itemCount; iconIndex++) {               
                // An exception stops the loop and leaves the remaining entries null, which the
                // check below counts as a failed load.
                icons[iconIndex] = ImageLoader.loadImage(new StringBuffer().append(itemsPrefix).append(iconIndex).append(".png").toString());
            }
        } catch (Exception e) {
        }
        boolean allLoaded = true;
        for (int k = 0; k < itemCount; k++) {
            if (icons[k] == null) {
                allLoaded = false;
                break;
            }
        }
        // Fall back to the first icon alone if any icon failed to load
        if (!allLoaded) {
            icons = new Image[1];
            // After a failure, only index 0 is loaded again and the icon array shrinks to that one
            // entry.
            icons[0] = ImageLoader.loadImage(new StringBuffer().append(itemsPrefix).append(0).append(".png").toString());
        }
    }

    public final void layout() {
    }

    public final void drawBackdrop() {
        needsRedraw = false;
    }

    public final void onHide() {
    }

    public void drawScreen() {
        if (icons != null) {
            selectedIcon = icons[0];
        }

        int lineHeight = GameContext.font.getLineHeight();

        // Centres text and icon as one block: with height 320, line height 20, three lines and a
        // 40-pixel icon, startY is (320 - 60 - 40) / 2 = 110.
        int startY = (height - lineHeight * items.size() - (selectedIcon != null ? selectedIcon.getHeight() : 0)) / 2;
        int y = 0;
        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
            // In that example the lines start at 110, 130 and 150.
            y = 0 + itemIndex * lineHeight + startY;
            TextRenderer.drawText((String) items.elementAt(itemIndex), width >> 1, y, 17, 0);
        }
        if (selectedIcon != null) {
            // y still holds the last line's top, 150 in the example, so the icon is placed one
            // line lower at 170; with no lines it sits at one line height.
            Graphics.drawImage(selectedIcon, width >> 1, y + lineHeight, 17);
        }
    }
}
