/*
 * Splash shown while the game starts. drawScreen paints the splash image, or a solid fill if it
 * did not load, plus the loading text, and loads the resources on the second frame. update waits
 * until more than four seconds have passed and at least three frames have been drawn, then pushes
 * null, picks the music and starts the app.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.AppConfig;
import dormerix.system.Application;
import dormerix.system.Settings;
import dormerix.scroll.DialogManager;

public final class SplashScreen extends DialogManager {

    public SplashScreen() {
        splashImage = null;
        elapsedTime = 0.0F;
        frameCount = 0;
        splashImage = ImageLoader.loadImage("/menu/splash.png");
        elapsedTime = 0.0F;
    }

    public final void drawBackdrop() {
    }

    public final void drawOverlay() {
    }

    public final void drawScreen() {
        if (splashImage != null) Graphics.drawImage(splashImage, GameContext.screenWidth / 2, GameContext.screenHeight / 2, 3);
        else Graphics.fillRect(0x4040ff, 0, 0, GameContext.screenWidth, GameContext.screenHeight);
        int i = GameContext.font.getHeight();
        // Loading text sits half a line above the bottom edge of the screen; the free-trial
        // notice, when shown, is five lines from the top.
        TextRenderer.drawText(GameContext.texts.getText(dormerix.system.Settings.language, "TID_LOADING"), width >> 1, GameContext.screenHeight - (i * 3) / 2, 17, 0);
        if (GameContext.isFreeTrial) TextRenderer.drawText(GameContext.texts.getText(dormerix.system.Settings.language, "ID_FREE_TRIAL"), width >> 1, i * 5, 17, 0);
        frameCount++;
        // resources are loaded once the splash has been drawn
        if (frameCount == 2) {
            GameContext.loadResources();
            dormerix.blackjack.Game.running = false;
        }
    }

    public final void update(float f) {
        elapsedTime += f;
        // Requiring more than two frames ensures loadResources, called on frame 2, has already run
        // before startApp.
        if (elapsedTime > 4F && frameCount > 2) {
            DialogManager.push(null);
            // Without sound support the music is stopped. With sound enabled, the main menu tune
            // plays when a saved game exists and the table tune otherwise; the else binds to the
            // inner if.
            if (!((AppConfig) Application.instance).hasSound) GameContext.music.stop();
            else if (Settings.soundEnabled) if (GameContext.hasSavedGame()) GameContext.music.play("/mainmenu.mid");
            else GameContext.music.play("/galaxy_3.mid");
            GameContext.startApp();
        }
    }

    private Image splashImage;
    private float elapsedTime;
    private int frameCount;
}
