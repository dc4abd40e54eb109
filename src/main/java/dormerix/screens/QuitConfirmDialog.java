/*
 * Quit-to-menu confirmation for the table. The lose-bet warning is appended only while a round is
 * in play with a positive total bet, and pressDown leaves the table for the main menu.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.blackjack.Game;
import dormerix.blackjack.Table;
import dormerix.scroll.DialogManager;
import dormerix.system.Buttons;
import dormerix.system.MenuLayout;
import dormerix.system.Settings;

public final class QuitConfirmDialog extends HelpDialog {

    public QuitConfirmDialog() {
        super(MenuLayout.margin, MenuLayout.top, GameContext.screenWidth - 2 * MenuLayout.margin, MenuLayout.height, false);
        layout();
        showTitle = false;
        String text = GameContext.texts.getText(Settings.language, "TID_SURE_QUIT");
        if (Table.roundInPlay && Table.totalBet > 0) {
            text = text + '\377' + GameContext.texts.getText(Settings.language, "TID_LOSE_BET");
        }
        setText(text);
        setImages(Buttons.yesUp, Buttons.yesDown, Buttons.noUp, Buttons.noDown);
    }

    public final boolean pressDown() {
        // A positive bet is paid out unless a round is in play.
        if (Table.totalBet > 0 && !Table.roundInPlay) {
            Table.payOut();
        }
        // gameState 3 and the cleared flags undo what Level.start set (state 4, running true).
        // They are set before the main menu is shown and the game resumed.
        DialogManager.show(null);
        GameContext.gameState = 3;
        Game.paused = false;
        Game.running = false;
        GameContext.showMainMenu();
        GameContext.resumeGame();
        return true;
    }
}
