/*
 * Credits screen built on HelpDialog. Its text is the game title, the version and the credits
 * text, joined with the '\377' character between them. Only the second image pair, the close
 * button, is set, and the first stays null.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.scroll.DialogManager;
import dormerix.system.Buttons;
import dormerix.system.MenuLayout;
import dormerix.system.Settings;

public final class CreditsDialog extends HelpDialog {

    public CreditsDialog(boolean fullWidth, int arrowYoffset, boolean showArrows, DialogManager parent) {
        super(MenuLayout.margin, MenuLayout.top, GameContext.screenWidth - 2 * MenuLayout.margin, MenuLayout.height, true, 0, false, parent);
        showTitle = false;
        layout();
        String text = GameContext.texts.getText(Settings.language, "GAME_TITLE");
        text = text + '\377';
        text = text + GameContext.texts.getText(Settings.language, "GAME_VERSION");
        text = text + '\377';
        text = text + GameContext.texts.getText(Settings.language, "TID_CREDITS_TEXT");
        setText(text);
        setImages(null, null, Buttons.closeUp, Buttons.closeDown);
    }

    /**
     * pressUp acts only when a scroll list exists: it flags a scroll request and returns true.
     * pressDown always returns false.
     */
    public final boolean pressUp() {
        if (scrollList != null) {
            scrollRequested = true;
            return true;
        }
        return false;
    }

    public final boolean pressDown() {
        return false;
    }
}
