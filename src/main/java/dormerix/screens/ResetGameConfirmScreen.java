/*
 * Asks the player to confirm wiping progress. Confirming resets settings, career data and
 * achievements, and either choice closes the dialog only when it has a confirm button.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.blackjack.Achievements;
import dormerix.blackjack.CareerData;
import dormerix.system.Buttons;
import dormerix.system.MenuLayout;
import dormerix.system.Settings;

public final class ResetGameConfirmScreen extends HelpDialog {
    public ResetGameConfirmScreen() {
        super(MenuLayout.margin, MenuLayout.top, GameContext.screenWidth - 2 * MenuLayout.margin, MenuLayout.height, false);
        layout();
        visible = false;
        setText(GameContext.texts.getText(Settings.language, "TID_SURE_RESETGAME"));
        setImages(Buttons.okIcon, Buttons.okIconActive, Buttons.cancelIcon, Buttons.cancelIconActive);
    }

    public final boolean onBack() {
        if (confirmButton != null) {
            finished = true;
            return true;
        }
        return false;
    }

    public final boolean onConfirm() {
        // The three resets run even when confirmButton is null, in which case the method then
        // returns false.
        Settings.resetSettings();
        CareerData.reset();
        Achievements.reset();
        if (confirmButton != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
