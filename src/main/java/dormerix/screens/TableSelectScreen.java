/*
 * Lets the player browse six tables with left and right arrow buttons and pick one to play. The
 * shown table is kept in a static index; nextTable and previousTable wrap it through 0 to 5 and
 * rebuild the cached name and min/max strings that drawScreen reads. Confirming releases every
 * table image, then replaces this dialog with a locked notice, a not-enough-money notice, or the
 * loading screen while that table's background is loaded.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.blackjack.CareerData;
import dormerix.blackjack.Table;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.scroll.Button;
import dormerix.scroll.DialogManager;
import dormerix.scroll.Label;
import dormerix.scroll.Widget;
import dormerix.system.Buttons;
import dormerix.system.Settings;

public final class TableSelectScreen extends BackdropScreen {
    /**
     * Static, so reopening the screen shows the table last viewed.
     */
    private static int currentTable = 0;
    private int tableTop = 0;
    private int tableBottom = 0;
    private int tableWidth = 0;
    private Label nameLabel;
    private String tableName;
    private String minText;
    private String maxText;
    /**
     * Images for tables 0 to 5, loaded from new_table_1.png to new_table_6.png; arrow placement
     * uses table 0's size.
     */
    private Image[] tableImages = null;

    public final void onShow() {
        super.onShow();
    }

    public final void layout() {
    }

    public TableSelectScreen() {
        visible = true;
        showTitle = false;
        tableImages = new Image[6];
        for (int imgIndex = 0; imgIndex < tableImages.length; imgIndex++) {
            tableImages[imgIndex] = ImageLoader.loadImage(new StringBuffer().append("/menu/new_table_").append(imgIndex + 1).append(".png").toString());
        }

        int tableTopY = GameContext.screenHeight / 2 - tableImages[0].getHeight() / 2;
        int btnY = tableTopY + tableImages[0].getHeight() / 2 - Buttons.leftArrow.getHeight() / 2;
        // Centres each arrow in the gap beside the table image: on a 240-pixel screen with a
        // 160-pixel image and a 20-pixel arrow, left x is (120 - 80) / 2 - 10 = 10.
        int leftBtnX = (GameContext.screenWidth / 2 - tableImages[0].getWidth() / 2) / 2 - Buttons.leftArrow.getWidth() / 2;
        if (leftBtnX < 0)
            leftBtnX = 0;
        // Same example: 120 + 80 + (240 - 200) / 2 - 10 = 210; the clamp below caps it at 220 so
        // the arrow stays on screen.
        int rightBtnX = GameContext.screenWidth / 2 + tableImages[0].getWidth() / 2 + (GameContext.screenWidth - (GameContext.screenWidth / 2 + tableImages[0].getWidth() / 2)) / 2 - Buttons.leftArrow.getWidth() / 2;
        if (rightBtnX > GameContext.screenWidth - Buttons.leftArrow.getWidth())
            rightBtnX = GameContext.screenWidth - Buttons.leftArrow.getWidth();

        // Ids 101 and 100 are the codes findWidget and handleItemAction use for the right and left
        // arrows.
        Button rightBtn = new Button(rightBtnX, btnY, Buttons.rightArrow, Buttons.rightArrowActive, 101);
        rightBtn.setListener(this);
        rightBtn.setDirection(1.0f);
        addWidget(rightBtn);
        Button leftBtn = new Button(leftBtnX, btnY, Buttons.leftArrow, Buttons.leftArrowActive, 100);
        leftBtn.setListener(this);
        leftBtn.setDirection(-1.0f);
        addWidget(leftBtn);
        // The name label runs from three and a half font heights above the image top to one font
        // height below it: screen 320, image 120 and font 16 give 100 - 56 = 44 down to 116.
        tableTop = GameContext.screenHeight / 2 - tableImages[currentTable].getHeight() / 2 - 7 * GameContext.getFont(0).getHeight() / 2;
        tableBottom = GameContext.screenHeight / 2 - tableImages[currentTable].getHeight() / 2 + GameContext.getFont(0).getHeight();
        int nameLabelX = 2;
        tableWidth = GameContext.screenWidth - 4;
        nameLabel = new Label(false, nameLabelX, tableTop, tableWidth, tableBottom - tableTop);
        updateTableInfo();
        setImages(Buttons.okIcon, Buttons.okIconActive, Buttons.backIcon, Buttons.backIconActive);
    }

    /**
     * Must run whenever currentTable changes, because drawScreen draws these cached strings rather
     * than looking them up.
     */
    private void updateTableInfo() {
        tableName = GameContext.texts.getText(Settings.language, new StringBuffer().append("TID_TABLE_NAME_").append(currentTable + 1).toString());
        // A minimum bet of 10, for example, appends the formatted " 10$" to the TID_MIN text.
        minText = new StringBuffer().append(GameContext.texts.getText(Settings.language, "TID_MIN")).append(GameContext.font.format(new StringBuffer().append(" ").append(CareerData.minBets[currentTable]).append("$").toString())).toString();
        maxText = new StringBuffer().append(GameContext.texts.getText(Settings.language, "TID_MAX")).append(GameContext.font.format(new StringBuffer().append(" ").append(CareerData.maxBets[currentTable]).append("$").toString())).toString();
    }

    public final void drawScreen() {
        Graphics.drawImage(tableImages[currentTable], GameContext.screenWidth / 2, GameContext.screenHeight / 2, 3);
        nameLabel.setText(tableName);
        nameLabel.draw();
        // The min line sits half a font height below the image and the max line two font heights
        // below it.
        TextRenderer.drawText(minText, GameContext.screenWidth >> 1, GameContext.screenHeight / 2 + tableImages[currentTable].getHeight() / 2 + GameContext.getFont(0).getHeight() / 2, 3, 0);
        TextRenderer.drawText(maxText, GameContext.screenWidth >> 1, GameContext.screenHeight / 2 + tableImages[currentTable].getHeight() / 2 + 2 * GameContext.getFont(0).getHeight(), 3, 0);
    }

    public final boolean onConfirm() {
        if (tableImages != null) {
            // Images are released before the next dialog is chosen, on every path.
            for (int imgIndex = 0; imgIndex < tableImages.length; ++imgIndex) {
                ImageLoader.releaseImage(tableImages[imgIndex]);
                tableImages[imgIndex] = null;
            }

        }

        tableImages = null;
        // A locked table is reported before a lack of money; entry needs both an unlocked table
        // and at least the table's minimum bet in coins.
        if (!CareerData.levelUnlocked[currentTable] || CareerData.coins < CareerData.minBets[currentTable]) {
            if (!CareerData.levelUnlocked[currentTable]) {
                DialogManager.replaceDialog(new TableLockedScreen(currentTable));
                finished = true;
            } else {
                DialogManager.replaceDialog(new NotEnoughMoneyScreen(CareerData.minBets[currentTable]));
                finished = true;
            }
        } else {
            DialogManager.replaceDialog(new LoadingScreen());
            finished = true;
            // The loading screen replaces this dialog first, then the chosen table's background is
            // loaded.
            Table.loadBackground(currentTable);
        }
        return true;
    }

    public final boolean onBack() {
        DialogManager.showDialog(new MainMenuScreen());
        return true;
    }

    public final boolean onActionKey() {
        return onConfirm();
    }

    public final boolean onLeftKey() {
        // The key only selects the arrow widget; the table changes when handleItemAction later
        // receives code 100.
        Widget leftArrow = findWidget(100);
        if (leftArrow != null) {
            leftArrow.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean onRightKey() {
        Widget rightArrow = findWidget(101);
        if (rightArrow != null) {
            rightArrow.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean nextTable() {
        currentTable++;
        if (currentTable > 5)
            currentTable = 0;
        updateTableInfo();
        return true;
    }

    public final boolean previousTable() {
        currentTable--;
        if (currentTable < 0)
            currentTable = 5;
        updateTableInfo();
        return true;
    }

    public final boolean handleItemAction(int keyCode, boolean upOrDown) {
        // The parent's handling comes first; codes 100 and 101 act only when upOrDown is false,
        // after focus is reset.
        if (super.handleItemAction(keyCode, upOrDown)) {
            return true;
        }
        if (!upOrDown) {
            resetFocus();
            if (keyCode == 100) {
                previousTable();
                return true;
            } else if (keyCode == 101) {
                nextTable();
                return true;
            }
        }

        return false;
    }

    public final void drawBackdrop() {
        needsRedraw = false;
        // The screen is filled with 0xb0d8e7 first, so it is covered even when either image is
        // missing.
        Graphics.fillRect(0xb0d8e7, 0, 0, GameContext.screenWidth, GameContext.screenHeight);
        if (Buttons.backgroundImage != null && Buttons.tileImage != null) {
            Graphics.drawImage(Buttons.backgroundImage, 0, 0, 20);
            // Tiles the tile image along the bottom edge, stepping by its width: a 240-pixel
            // screen with 64-pixel tiles draws them at 0, 64, 128 and 192.
            for (int xScroll = 0; xScroll < GameContext.screenWidth; xScroll += Buttons.tileImage.getWidth()) {
                Graphics.drawImage(Buttons.tileImage, xScroll, GameContext.screenHeight, 36);
            }
        }
    }
}
