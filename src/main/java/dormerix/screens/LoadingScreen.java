/*
 * Shows a loading bar while the map loads over several frames. Each drawScreen call advances
 * loadStep, and update acts on particular step values: at 5 it clears and loads the map resource,
 * and at 11 it starts the map, finishes the screen and sets gameState to 4. Creating the screen
 * clears the music and sets gameState to 3.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.system.Buttons;

import java.util.Random;
import java.util.Vector;

public final class LoadingScreen extends BackdropScreen {

    public LoadingScreen() {
        backgroundColor = 0xff000000;
        barHeight = 30;
        progressColor = 0xfff99e53;
        progressHeight = 22;
        loadStep = 0;
        loadTick = 0;
        messageLines = new Vector();
        visible = false;
        showTitle = false;
        GameContext.music.clear();
        GameContext.gameState = 3;
    }

    public final void layout() {
    }

    public final void drawBackdrop() {
        super.drawBackdrop();
    }

    public final void drawOverlay() {
    }

    public final void drawScreen() {
        int i = GameContext.getFont(0).getHeight();
        // The bar ends half the top image's height above the bottom edge; the progress strip is
        // centred inside it, 4 pixels from each edge with the default heights of 30 and 22.
        int j = (GameContext.screenHeight - Buttons.topImage.getHeight() / 2) - barHeight;
        Graphics.setColor(backgroundColor);
        Graphics.fillRect(0, j, GameContext.screenWidth, barHeight);
        Graphics.setColor(progressColor);
        j += (barHeight - progressHeight) / 2;
        // Progress width is loadStep tenths of the screen width; on a 240-pixel screen step 5
        // fills 120 pixels, and step 10 fills the whole width.
        Graphics.fillRect(0, j, loadStep * GameContext.screenWidth / 10, progressHeight);
        TextRenderer.drawText(GameContext.texts.getText(dormerix.system.Settings.language, "TID_LOADING"), GameContext.screenWidth / 2, j + progressHeight, 33, 0);
        // Message lines appear only in portrait, centred as a block around mid-height, and raised
        // by one more line on screens narrower than 176 pixels.
        if (GameContext.screenWidth < GameContext.screenHeight) {
            int k = messageLines.size();
            j = GameContext.screenHeight / 2;
            int l = j - (k * i) / 2;
            if (GameContext.screenWidth < 176) l -= i;
            j = l;
            for (int i1 = 0; i1 < k; i1++) {
                TextRenderer.drawText((String) messageLines.elementAt(i1), GameContext.screenWidth / 2, j, 17, 0);
                j += i;
            }

        }
        // Advanced once per drawn frame, so loading moves at the render rate rather than by
        // elapsed time.
        loadStep++;
    }

    public final void update(float f) {
        if (loadStep == 5) {
            String s = "/map1.lrs";
            GameContext.getMap().clear();
            GameContext.getMap().load(s);
            GameContext.getMap().load(s);
            GameContext.getMap().load(s);
            GameContext.getMap().load(s);
        } else if (loadStep == 11) {
            GameContext.getMap().start();
            finished = true;
            GameContext.gameState = 4;
        }
    }

    public final boolean confirmSelection() {
        if (GameContext.screenWidth < GameContext.screenHeight) {
            // In portrait, confirm can also leave the screen once loadStep has passed 11.
            if (loadStep > 11) {
                GameContext.getMap().start();
                finished = true;
                GameContext.gameState = 4;
                return true;
            }
        }
        return false;
    }

    private int backgroundColor;
    private int barHeight;
    private int progressColor;
    private int progressHeight;
    private int loadStep;
    private int loadTick;
    private Vector messageLines;

    static {
        new Random();
    }
}
