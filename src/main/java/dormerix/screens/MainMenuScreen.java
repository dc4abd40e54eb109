/*
 * Main menu with play, help, options and exit, whose positions are kept in the index fields and
 * dispatched by onItemSelected. A choice arrives either from the keypad through confirmSelection
 * or from handleItemAction, where an id of 1000 or more selects index id − 1000. update also
 * watches the coin balance and, once it is zero or below, pushes a FreeMoneyDialog after about a
 * second.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.graphics.Graphics;
import dormerix.system.Buttons;
import dormerix.system.MenuLayout;
import dormerix.system.Settings;
import dormerix.scroll.DialogManager;

public final class MainMenuScreen extends MenuScreen {

    public MainMenuScreen() {
        elapsedMs = 0;
        playIndex = 0;
        helpIndex = 1;
        optionsIndex = 2;
        exitIndex = 3;
        idleTimer = 0;
        showTitle = true;
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_PLAY"));
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_HELP"));
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_OPTIONS"));
        addItem(GameContext.texts.getText(dormerix.system.Settings.language, "TID_EXIT"));
        elapsedMs = 0;
        setImages(Buttons.topImage, Buttons.bottomImage, null, null);
    }

    public final void resetSelection() {
        super.resetSelection();
        selectedIndex = playIndex;
    }

    public final void onItemSelected(int i) {
        if (i == playIndex) {
            // Play opens table selection only with a positive balance; otherwise nothing happens
            // here, and the timer in update offers free money instead.
            if (dormerix.blackjack.CareerData.coins > 0) {
                DialogManager.setCurrent(new TableSelectScreen());
                finished = true;
            }
        }
        if (i == helpIndex) {
            // Help is pushed as a dialog, while play and options replace the current dialog. Its
            // text is split into lines on CRLF, and the non-full version shows a different help
            // text.
            HelpDialog helpdialog = new HelpDialog(
                    MenuLayout.margin,
                    MenuLayout.top,
                    GameContext.screenWidth - 2 * MenuLayout.margin,
                    MenuLayout.height,
                    true,
                    this);
            String s1 = "";
            if (!GameContext.isFullVersion) {
                s1 = (new StringBuffer()).append("").append(GameContext.texts.getText(dormerix.system.Settings.language, "TID_HELP_GENERAL_1_JAVA")).toString();
            } else {
                s1 = (new StringBuffer()).append("").append(GameContext.texts.getText(dormerix.system.Settings.language, "TID_HELP_GENERAL_1")).toString();
            }
            helpdialog.setImages(null, null, Buttons.scrollUpImage, Buttons.scrollDownImage);
            helpdialog.onResume();
            helpdialog.splitText(s1, "\r\n");
            helpdialog.showTitle = false;
            DialogManager.push(helpdialog);
        }
        // A new if/else chain starts here, so the play and help cases also reach these checks; the
        // indices differ, so at most one branch matches.
        if (i == optionsIndex) {
            DialogManager.setCurrent(new Settings());
            DialogManager.getInstance().setNext(this);
            finished = true;
        } else if (i == exitIndex) {
            DialogManager.push(new ExitConfirmDialog());
        }
    }

    public final boolean handleItemAction(int i, boolean flag) {
        if (flag) {
            return super.handleItemAction(i, flag);
        }
        // For example id 1002 selects options (index 2); flagged calls and ids below 1000 go to
        // the base handler.
        if (i >= 1000) {
            onItemSelected(i - 1000);
            return true;
        } else {
            return super.handleItemAction(i, flag);
        }
    }

    public final boolean confirmSelection() {
        onItemSelected(selectedIndex);
        return true;
    }

    /**
     * Unlike MenuScreen's version, this draws the logo whenever it is loaded, without checking
     * showTitle.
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
        int i = GameContext.screenHeight / 20;
        if (Buttons.logoImage != null) {
            Graphics.drawImage(Buttons.logoImage, GameContext.screenWidth / 2, i, 17);
        }
    }

    public final void update(float f) {
        super.update(f);
        elapsedMs += (int) (f * 1000F);
        // out of coins: offer free money after a short delay
        if (dormerix.blackjack.CareerData.coins <= 0 && idleTimer <= 0) {
            // The timer is armed only when it is not already counting, so the 1000 ms delay is not
            // restarted every frame; it is armed again once it has run out and coins are still
            // zero or below.
            idleTimer = 1000;
        }
        if (idleTimer > 0) {
            idleTimer = (int) (idleTimer - f * 1000F);
            if (idleTimer <= 0) {
                idleTimer = 0;
                DialogManager.push(new FreeMoneyDialog());
            }
        }
    }

    private int elapsedMs;
    /**
     * Positions of the four items in the order the constructor adds them.
     */
    private int playIndex;
    private int helpIndex;
    private int optionsIndex;
    private int exitIndex;
    private int idleTimer;
}
