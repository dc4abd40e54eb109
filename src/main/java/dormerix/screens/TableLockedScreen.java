/*
 * Explains that a table is locked, quoting its cost from CareerData.costs, while the game is
 * paused. Confirming only reopens table selection; Game.paused is not cleared here.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.blackjack.CareerData;
import dormerix.blackjack.Game;
import dormerix.scroll.DialogManager;
import dormerix.scroll.Label;
import dormerix.system.Buttons;
import dormerix.system.Settings;

public final class TableLockedScreen extends BackdropScreen {
    private Label messageLabel;

    public TableLockedScreen(int tableIndex) {
        visible = false;
        showTitle = false;
        needsRedraw = false;
        Game.paused = true;
        setImages(Buttons.okIcon, Buttons.okIconActive, null, null);
        int messageWidth = (int) (GameContext.screenWidth * 0.9f);
        int messageHeight = GameContext.screenHeight;
        // A cost of 500, for example, is passed as "500$" together with the "%d" placeholder.
        String messageText = GameContext.texts.getText(Settings.language, "TID_TABLE_LOCKED_DESC", "%d", new StringBuffer().append("").append(CareerData.costs[tableIndex]).append("$").toString());
        messageLabel = new Label(false, (GameContext.screenWidth - messageWidth) / 2, 0, messageWidth, messageHeight);
        messageLabel.setText(messageText);
    }

    public final void onShow() {
        super.onShow();
    }

    public final void drawScreen() {
        messageLabel.draw();
    }

    public final boolean onConfirm() {
        DialogManager.showDialog(new TableSelectScreen());
        return true;
    }
}
