/*
 * Announces newly unlocked tables one at a time while the game is paused. Callers queue table
 * indices with queueNewTable and call showNextNewTable, which removes the oldest index and shows a
 * screen with that table's image, a title and a description. Confirming shows the next queued
 * table, or, when the queue is empty, unpauses the game and opens the game table screen.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.blackjack.Game;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.scroll.DialogManager;
import dormerix.scroll.Label;
import dormerix.system.Buttons;
import dormerix.system.Settings;
import java.util.Vector;

public final class NewTableScreen extends BackdropScreen {
    /**
     * Static, so every instance shares the queued indices and they stay between screens; they come
     * out first in, first out.
     */
    private static Vector pendingTables = new Vector();
    private Image tableImage = null;
    private String titleText;
    private Label titleLabel;
    private Label descriptionLabel;

    private NewTableScreen(int nextTableIndex) {
        visible = false;
        showTitle = false;
        needsRedraw = false;
        Game.paused = true;
        setImages(Buttons.okIcon, Buttons.okIconActive, null, null);
        // Image files are numbered from 1, so table index 0 loads new_table_1.png.
        tableImage = ImageLoader.loadImage(new StringBuffer().append("/menu/new_table_").append(nextTableIndex + 1).append(".png").toString());
        titleText = GameContext.texts.getText(Settings.language, "TID_NEW_TABLE");
        int textWidth = (int) (GameContext.screenWidth * 0.9f);
        int textHeight = (int) (GameContext.screenHeight * .5f);
        // The title sits one font height below the image and is two lines tall.
        titleLabel = new Label(false, (GameContext.screenWidth - textWidth) / 2, tableImage.getHeight() + GameContext.getFont(0).getHeight(), textWidth, GameContext.font.getLineHeight() << 1);
        titleLabel.setText(titleText);
        descriptionLabel = new Label(false, (GameContext.screenWidth - textWidth) / 2, GameContext.screenHeight / 2, textWidth, textHeight);
        descriptionLabel.setText(GameContext.texts.getText(Settings.language, "TID_NEW_TABLE_DESC"));
    }

    public final void onShow() {
        super.onShow();
    }

    public static void queueNewTable(int tableIndex) {
        pendingTables.addElement(new Integer(tableIndex));
    }

    public static void showNextNewTable() {
        // With nothing queued, this does nothing and no screen appears.
        if (pendingTables.size() > 0) {
            int firstIndex = ((Integer) pendingTables.elementAt(0)).intValue();
            pendingTables.removeElementAt(0);
            DialogManager.showDialog(new NewTableScreen(firstIndex));
        }
    }

    public final void drawScreen() {
        Graphics.drawImage(tableImage, GameContext.screenWidth / 2, 0, 17);
        titleLabel.draw();
        descriptionLabel.draw();
    }

    public final boolean onConfirm() {
        if (pendingTables.size() > 0) {
            showNextNewTable();
        } else {
            // The pause set in the constructor is lifted only here, once no announcements remain.
            Game.paused = false;
            DialogManager.showDialog(new GameTableScreen());
        }
        return true;
    }
}
