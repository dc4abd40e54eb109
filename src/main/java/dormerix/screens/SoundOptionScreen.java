/*
 * Asks at startup whether to play sound and leads to the logo splash either way. Confirming
 * enables music, restores the default game mode if the mode was 0 and sets soundEnabled. Backing
 * out disables music, forces mode 0 and clears soundEnabled. The action key confirms and the left
 * key goes back.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.scroll.DialogManager;
import dormerix.system.GameState;
import dormerix.system.Settings;

public final class SoundOptionScreen extends MenuScreen2 {
    private Image soundIcon = null;

    public SoundOptionScreen(String titleKey, String itemsKey, int startIndex, String itemsPrefix, int itemCount, long longType) {
        // itemCount and longType are ignored; only one icon is requested from the parent, whose
        // drawing this class replaces.
        super(titleKey, itemsKey, startIndex, itemsPrefix, 1);
        // Sound stays off until the player confirms.
        Settings.soundEnabled = false;
        soundIcon = ImageLoader.loadImage("/menu/sound_ico_1.png");
    }

    public final boolean onConfirm() {
        GameContext.music.enable();
        if (GameState.currentMode == 0) {
            GameState.currentMode = GameState.defaultMode;
        }

        Settings.soundEnabled = true;

        showLogoScreen();
        return true;
    }

    public final boolean onBack() {
        GameContext.music.disable();
        if (GameState.currentMode != 0) {
            GameState.currentMode = 0;
        }

        Settings.soundEnabled = false;

        showLogoScreen();
        return true;
    }

    public final boolean onLeftKey() {
        return goBack();
    }

    public final boolean onActionKey() {
        return onConfirm();
    }

    private static void showLogoScreen() {
        DialogManager.showDialog(new LogoSplashScreen());
    }

    public final void drawScreen() {
        Graphics.setColor(0);
        Graphics.fillRect(0, 0, GameContext.screenWidth, GameContext.screenHeight);

        if (soundIcon != null) {
            Graphics.drawImage(soundIcon, GameContext.screenWidth / 2, GameContext.screenHeight / 2, 3);
        }

        // The prompt is drawn at four fifths of the screen height, for example y 256 on a
        // 320-pixel screen.
        TextRenderer.drawText(GameContext.texts.getText(Settings.language, "TID_ENABLESOUND"), GameContext.screenWidth / 2, (4 * GameContext.screenHeight) / 5, 3, 0);


    }
}
