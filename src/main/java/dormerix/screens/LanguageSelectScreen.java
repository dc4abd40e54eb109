/*
 * Shows six language names in a full-width list at the bottom of a black screen and switches the
 * game's text language as entries are chosen. The constructor labels each entry through the
 * current bundle, then calls onItemSelected(0) so the first entry takes effect at once.
 * onItemSelected stores the index in Settings.language and refreshes the shared texts; onConfirm
 * applies the highlighted entry and finishes, while onBack returns false.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextBundleLoader;
import dormerix.graphics.Graphics;
import dormerix.system.Buttons;
import dormerix.system.Settings;

public final class LanguageSelectScreen extends MenuScreen {
    public final void layout() {
        menuHeight = 260;
        // The list fills the bottom 260 pixels; on a 320-pixel-high screen it starts at y 60.
        int listY = GameContext.screenHeight - menuHeight;
        x = 0;
        y = listY;
        width = GameContext.screenWidth;
        height = menuHeight;

    }

    public LanguageSelectScreen() {
        showTitle = false;
        addItem(GameContext.texts.getText(Settings.language, "TID_ENG"));
        addItem(GameContext.texts.getText(Settings.language, "TID_GER"));
        addItem(GameContext.texts.getText(Settings.language, "TID_SPA"));
        addItem(GameContext.texts.getText(Settings.language, "TID_ITA"));
        addItem(GameContext.texts.getText(Settings.language, "TID_FRA"));
        addItem(GameContext.texts.getText(Settings.language, "TID_POR"));
        setImages(Buttons.okIcon, Buttons.okIconActive, null, null);
        onItemSelected(0);
    }

    public final void drawBackdrop() {
        Graphics.setColor(0);
        Graphics.fillRect(0, 0, GameContext.screenWidth, GameContext.screenHeight);
    }

    public final void onItemSelected(int languageIndex) {
        // Index 0 keeps whatever bundle is already loaded; any other index reloads the bundle for
        // that language before Settings.language is stored and the texts are refreshed.
        if (languageIndex != 0)
            GameContext.texts = TextBundleLoader.loadBundle("/gameTexts.EEE", languageIndex);
        Settings.language = languageIndex;
        GameContext.refreshTexts();
    }

    public final boolean handleItemAction(int keyCode, boolean upOrDown) {
        // Codes from 1000 upwards select a language directly
        if (keyCode >= 1000) {
            // For example, code 1003 selects index 3, the fourth entry.
            onItemSelected(keyCode - 1000);
            return true;
        }
        return super.handleItemAction(keyCode, upOrDown);
    }

    public final boolean onBack() {
        return false;
    }

    public final boolean onConfirm() {
        onItemSelected(selectedIndex);
        finished = true;
        return true;
    }
}
