/*
 * Screen that grants free money. The constructor sets the player's coins and builds the message
 * label, drawScreen shows the "+amount$" line above it, and pressDown returns to the main menu.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.blackjack.CareerData;
import dormerix.scroll.DialogManager;
import dormerix.scroll.Label;
import dormerix.system.Buttons;
import dormerix.system.Settings;

public final class FreeMoneyDialog extends BackdropScreen {

    public FreeMoneyDialog() {
        freeMoneyBox = null;
        freeMoneyText = null;
        showTitle = false;
        visible = false;
        needsRedraw = false;
        // the reward is the cost of the last unlocked level
        int amount = 0;
        // The loop stops at the first locked level. For example, levels 0 and 1 unlocked with
        // costs 100 and 500 give 500, and if level 0 is locked the amount stays 0.
        for (int i = 0; i < CareerData.costs.length && CareerData.levelUnlocked[i]; i++) {
            amount = CareerData.costs[i];
        }
        setImages(Buttons.yesUp, Buttons.yesDown, null, null);
        // Coins are replaced by the amount, not increased by it.
        CareerData.coins = amount;
        freeMoneyText = GameContext.font.format("+" + amount + "$");
        int boxWidth = (int) (0.9F * GameContext.screenWidth);
        int boxHeight = (int) (0.7F * GameContext.screenHeight);
        String text = GameContext.texts.getText(Settings.language, "TID_FREE_MONEY");
        // The box is 90% of the screen wide and 70% tall, centred horizontally, and starts 30% of
        // the way down.
        freeMoneyBox = new Label(false, (GameContext.screenWidth - boxWidth) / 2, (int) (0.3F * GameContext.screenHeight), boxWidth, boxHeight);
        freeMoneyBox.setText(text);
    }

    public final void update(float f) {
        super.update(f);
    }

    public final void drawScreen() {
        TextRenderer.drawText(freeMoneyText, GameContext.screenWidth >> 1, (int) (0.15F * GameContext.screenHeight), 3, 0);
        freeMoneyBox.draw();
    }

    public final boolean pressDown() {
        DialogManager.show(new MainMenuScreen());
        return true;
    }

    private Label freeMoneyBox;
    private String freeMoneyText;
}
