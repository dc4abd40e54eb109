/*
 * Exit confirmation with yes/no images. pressUp returns to a new main menu screen, and pressDown
 * ends the application through GameContext; both return true.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.scroll.DialogManager;
import dormerix.system.Buttons;
import dormerix.system.MenuLayout;
import dormerix.system.Settings;

public final class ExitConfirmDialog extends HelpDialog {

    public ExitConfirmDialog() {
        super(MenuLayout.margin, MenuLayout.top, GameContext.screenWidth - 2 * MenuLayout.margin, MenuLayout.height, false);
        layout();
        setText(GameContext.texts.getText(Settings.language, "TID_SURE_EXIT"));
        setImages(Buttons.yesUp, Buttons.yesDown, Buttons.noUp, Buttons.noDown);
    }

    public final boolean pressUp() {
        DialogManager.show(new MainMenuScreen());
        return true;
    }

    public final boolean pressDown() {
        GameContext.exitApplication();
        return true;
    }
}
