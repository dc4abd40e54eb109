/*
 * Pause menu with resume, options and quit. The constructor sets Game.paused; resume clears it,
 * restarts the table music and returns to the recorded next screen, creating a new GameTableScreen
 * if none was recorded. Options and quit open their screens with this menu recorded as the one to
 * return to.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.system.Buttons;
import dormerix.system.Settings;
import dormerix.scroll.DialogManager;

public final class PauseScreen extends MenuScreen {

    public final void layout() {
        // The menu is a fixed 260-pixel band across the full width at the bottom of the screen; on
        // a screen shorter than that, y becomes negative.
        menuHeight = 260;
        int i = GameContext.screenHeight - menuHeight;
        x = 0;
        y = i;
        width = GameContext.screenWidth;
        height = menuHeight;
    }

    public PauseScreen() {
        showTitle = false;
        needsRedraw = false;
        // Game stays paused until resume clears the flag, or until GameTableScreen.clearPauseFlag
        // is called.
        dormerix.blackjack.Game.paused = true;
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_RESUME"));
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_OPTIONS"));
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_QUIT"));
        setImages(Buttons.topImage, Buttons.bottomImage, null, null);
    }

    public final void resetSelection() {
        super.resetSelection();
        selectedIndex = 0;
    }

    public final void onItemSelected(int i) {
        switch (i) {
            case 0:
                GameContext.music.play("/galaxy_3.mid");
                if (getNext() == null) setNext(new GameTableScreen());
                DialogManager.setCurrent(null);
                finished = true;
                dormerix.blackjack.Game.paused = false;
                return;

            case 1:
                DialogManager.setCurrent(new Settings());
                DialogManager.getInstance().setNext(this);
                finished = true;
                return;

            case 2:
                DialogManager.setCurrent(new QuitConfirmDialog());
                DialogManager.getInstance().setNext(this);
                finished = true;
                break;

            default:
                break;
        }
    }

    public final boolean handleItemAction(int i, boolean flag) {
        // Unflagged ids are read as 1000 plus the item index, so 1001 opens options; an id below
        // 1000 gives a negative index, which the switch ignores.
        if (flag) return super.handleItemAction(i, flag);
        else {
            onItemSelected(i - 1000);
            return true;
        }
    }

    public final boolean confirmSelection() {
        onItemSelected(selectedIndex);
        return true;
    }
}
