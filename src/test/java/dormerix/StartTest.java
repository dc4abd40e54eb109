/*
 * Checks the start-up screens and two main menu entries by driving real key presses through Play.
 * A first run with no save passes through the splash, the language and sound questions and the
 * logo, then reaches the main menu. From the menu, the help entry shows the start of its first
 * text line and scrolls with the keys 8 and 2, and the exit entry asks for confirmation before
 * doing anything.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameContext;
import dormerix.screens.ExitConfirmDialog;
import dormerix.screens.HelpDialog;
import dormerix.screens.LanguageSelectScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundOptionScreen;
import dormerix.screens.SplashScreen;
import dormerix.scroll.DialogManager;
import dormerix.scroll.ScrollList;
import dormerix.system.Settings;

import java.util.Vector;
import org.junit.Test;

public class StartTest {

    @Test
    public void firstRunGoesFromTheSplashThroughLanguageSoundAndLogoToTheMainMenu() throws Exception {
        Play.start(true);
        assertTrue(DialogManager.getInstance() instanceof SplashScreen);
        Play.until(LanguageSelectScreen.class);
        Play.key(Play.LEFT);
        Play.until(SoundOptionScreen.class);
        Play.key(Play.LEFT);
        Play.until(LogoSplashScreen.class);
        // 260 frames, about 8.6 seconds, are not enough for the logo to move on; until then gives
        // it up to 400 more.
        Play.frames(260);
        assertTrue(DialogManager.getInstance() instanceof LogoSplashScreen);
        Play.until(MainMenuScreen.class);
    }

    @Test
    public void helpShowsItsTextScrollsWithDownAndUpAndBackReturns() throws Exception {
        Play.toMainMenu();
        // Key 56 ('8') moves one entry down and 53 ('5') selects it, so help is the second entry.
        Play.key(56);
        Play.key(53);
        HelpDialog help = (HelpDialog) Play.until(HelpDialog.class);
        Vector lines = (Vector) Play.field(ScrollList.class, "lines").get(help);
        // Only the first 10 characters are compared, taken from the first line of the text split
        // at CRLF, because the list may wrap lines differently.
        assertEquals(GameContext.texts.getText(Settings.language, "TID_HELP_GENERAL_1_JAVA").split("\r\n")[0].substring(0, 10),
                ((String) lines.elementAt(0)).substring(0, 10));

        // Holding 8 for 30 frames moves the text up, which makes scrollOffset negative; holding 2
        // for 10 frames then moves it back toward zero.
        GameContext.keyPressed(56);
        Play.frames(30);
        GameContext.keyReleased(56);
        float down = Play.field(ScrollList.class, "scrollOffset").getFloat(help);
        assertTrue(down < 0);
        GameContext.keyPressed(50);
        Play.frames(10);
        GameContext.keyReleased(50);
        assertTrue(Play.field(ScrollList.class, "scrollOffset").getFloat(help) > down);

        Play.key(Play.RIGHT);
        Play.until(MainMenuScreen.class);
    }

    @Test
    public void exitAsksFirstAndNoReturnsToTheMainMenu() throws Exception {
        Play.toMainMenu();
        // One step up with key 50 ('2') and then a select opens the exit question; the right soft
        // key answers no.
        Play.key(50);
        Play.key(53);
        Play.until(ExitConfirmDialog.class);
        Play.key(Play.RIGHT);
        Play.until(MainMenuScreen.class);
    }
}
