/*
 * Tells the player the entry fee can't be paid, and pauses the game while shown. On confirm it
 * checks affordability again: if the fee can be paid it starts a new table game, unpauses, opens
 * the main menu and charges the fee; otherwise it returns to table selection with the game still
 * paused.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.blackjack.Game;
import dormerix.blackjack.Table;
import dormerix.scroll.DialogManager;
import dormerix.scroll.Label;
import dormerix.system.Buttons;
import dormerix.system.Settings;

public final class NotEnoughMoneyScreen extends BackdropScreen {
    private Label messageLabel;

    public NotEnoughMoneyScreen(int entryFee) {
        visible = false;
        showTitle = false;
        needsRedraw = false;
        Game.paused = true;
        setImages(Buttons.okIcon, Buttons.okIconActive, null, null);
        int labelWidth = (int) (GameContext.screenWidth * 0.9f);
        int labelHeight = GameContext.screenHeight;
        // The fee is passed as text with a dollar sign, so 50 becomes "50$", together with the
        // "%d" placeholder of the message.
        String messageText = GameContext.texts.getText(Settings.language, "TID_NOT_ENOUGH_MONEY", "%d", new StringBuffer().append("").append(entryFee).append("$").toString());
        messageLabel = new Label(false, (GameContext.screenWidth - labelWidth) / 2, 0, labelWidth, labelHeight);
        messageLabel.setText(messageText);
    }

    public final void onShow() {
        super.onShow();
    }

    public final void drawScreen() {
        messageLabel.draw();
    }

    public final boolean onConfirm() {
        if (GameContext.canAfford()) {
            Table.newGame();
            Game.paused = false;
            DialogManager.showDialog(new MainMenuScreen());
            GameContext.chargeEntryFee();
        } else {
            DialogManager.showDialog(new TableSelectScreen());
        }
        return true;
    }
}
