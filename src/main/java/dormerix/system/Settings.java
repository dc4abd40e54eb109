package dormerix.system;

import dormerix.core.GameContext;
import dormerix.screens.CreditsDialog;
import dormerix.screens.LanguageSelectScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.MenuScreen;
import dormerix.screens.PauseScreen;
import dormerix.screens.ResetGameConfirmScreen;
import dormerix.scroll.DialogManager;

/**
 * The options screen, opened from the main menu or the pause menu, and the settings it changes:
 * sound on or off, the language, credits and reset game. Back returns to the screen that opened it.
 */
public final class Settings extends MenuScreen {

    /**
     * 0 is the value resetSettings restores.
     */
    public static int language = 0;
    public static boolean soundEnabled = false;

    public Settings() {
        showTitle = true;
        // Four placeholders give layout's setItem indexes 0 to 3 to replace; setElementAt throws
        // on an index that is missing.
        for (int i = 0; i < 4; i++) {
            addItem("");
        }
        // No confirm button, so the left soft key does nothing here; key 5 still reaches
        // confirmSelection.
        setImages(null, null, Buttons.backIcon, Buttons.backIconActive);
    }

    /**
     * Puts the settings back to their start values: English, sound off.
     */
    public static void resetSettings() {
        language = 0;
        GameContext.refreshTexts();
        GameContext.music.disable();
        GameState.currentMode = 0;
    }

    /**
     * Runs each time the options come back: the items, and the menu that opened them, are built
     * again in the language now set.
     */
    public final void layout() {
        setItem(0, GameContext.texts.getText(language, soundEnabled ? "TID_SOUND_ON" : "TID_SOUND_OFF"));
        setItem(1, GameContext.texts.getText(language, "TID_LANGUAGE"));
        setItem(2, GameContext.texts.getText(language, "TID_CREDITS"));
        setItem(3, GameContext.texts.getText(language, "TID_RESET_GAME"));
        // The next screen is built anew so it shows in the language now set. A next of any other
        // type stays as it is. This runs whenever the options become current again, for example
        // when the language screen finishes.
        if (getNext() instanceof MainMenuScreen) {
            setNext(new MainMenuScreen());
        } else if (getNext() instanceof PauseScreen) {
            setNext(new PauseScreen());
        }
    }

    public final void onItemSelected(int i) {
        if (i == 0) {
            if (soundEnabled) {
                GameContext.music.disable();
                GameState.currentMode = 0;
            } else {
                GameContext.music.enable();
                GameState.currentMode = GameState.defaultMode;
            }
            // Relabels the sound item.
            layout();
        } else if (i == 1) {
            DialogManager.push(new LanguageSelectScreen());
        } else if (i == 2) {
            DialogManager.push(new CreditsDialog(true, 0, false, this));
        } else if (i == 3) {
            DialogManager.push(new ResetGameConfirmScreen());
        }
    }

    public final boolean handleItemAction(int id, boolean pressed) {
        // Menu items report 1000 plus their index; only the release acts, and other ids go to
        // MenuScreen.
        if (!pressed && id >= 1000) {
            onItemSelected(id - 1000);
            return true;
        }
        return super.handleItemAction(id, pressed);
    }

    public final boolean confirmSelection() {
        // Reached by key 5; acts on the highlighted item.
        onItemSelected(selectedIndex);
        return true;
    }
}
