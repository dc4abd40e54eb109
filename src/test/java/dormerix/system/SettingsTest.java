/*
 * Checks the option screens by key presses: the language and sound questions on a first run, the
 * options entries for sound, language, credits and reset, and free money given when the coins run
 * out. toOptions opens options from the main menu as the third entry. Each test reads Settings,
 * CareerData and Achievements afterwards, and sometimes the save file, to see what each answer
 * changed.
 */
package dormerix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.Play;
import dormerix.blackjack.Achievements;
import dormerix.blackjack.CareerData;
import dormerix.core.GameContext;
import dormerix.screens.CreditsDialog;
import dormerix.screens.FreeMoneyDialog;
import dormerix.screens.LanguageSelectScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.ResetGameConfirmScreen;
import dormerix.screens.SoundOptionScreen;
import dormerix.screens.TableSelectScreen;
import dormerix.scroll.DialogManager;

import java.nio.file.Files;
import org.junit.Test;

public class SettingsTest {

    private static void toOptions() {
        // Down twice and select, so options is the third main menu entry.
        Play.key(56);
        Play.key(56);
        Play.key(53);
        Play.until(Settings.class);
    }

    @Test
    public void theLanguageChosenShowsInLaterTextsEnglishIncludedAndBackIsIgnored() throws Exception {
        Play.start(true);
        Play.until(LanguageSelectScreen.class);
        // Key 8 moves to the second language; the right soft key does nothing here, and the left
        // soft key confirms, giving language 1.
        Play.key(56);
        Play.key(Play.RIGHT);
        assertTrue(DialogManager.getInstance() instanceof LanguageSelectScreen);
        Play.key(Play.LEFT);
        Play.until(SoundOptionScreen.class);
        assertEquals(1, Settings.language);
        assertEquals("Spielen", GameContext.texts.getText(Settings.language, "TID_PLAY"));

        Play.key(Play.LEFT);
        Play.until(LogoSplashScreen.class);
        Play.key(53);
        Play.until(MainMenuScreen.class);
        toOptions();
        // The second options entry opens the language picker; key 8 then key 2 returns to the
        // first language, 0.
        Play.key(56);
        Play.key(53);
        Play.until(LanguageSelectScreen.class);
        Play.key(56);
        Play.key(50);
        Play.key(Play.LEFT);
        Play.until(Settings.class);
        assertEquals(0, Settings.language);
        assertEquals("Play", GameContext.texts.getText(Settings.language, "TID_PLAY"));
    }

    @Test
    public void theSoundQuestionsOkTurnsSoundOnCancelOffAndOptionsToggleIt() throws Exception {
        Play.start(true);
        Play.until(LanguageSelectScreen.class);
        Play.key(Play.LEFT);
        Play.until(SoundOptionScreen.class);
        // The left soft key answers yes: sound is on and the mode is the default.
        Play.key(Play.LEFT);
        Play.until(LogoSplashScreen.class);
        assertTrue(Settings.soundEnabled);
        assertEquals(GameState.defaultMode, GameState.currentMode);

        Play.start(true);
        Play.until(LanguageSelectScreen.class);
        Play.key(Play.LEFT);
        Play.until(SoundOptionScreen.class);
        Play.key(53);
        Play.until(LogoSplashScreen.class);
        assertTrue("5 answers yes, as OK does", Settings.soundEnabled);

        Play.start(true);
        Play.until(LanguageSelectScreen.class);
        Play.key(Play.LEFT);
        Play.until(SoundOptionScreen.class);
        // The right soft key answers no: sound is off and the mode is 0.
        Play.key(Play.RIGHT);
        Play.until(LogoSplashScreen.class);
        assertFalse(Settings.soundEnabled);
        assertEquals(0, GameState.currentMode);

        Play.key(53);
        Play.until(MainMenuScreen.class);
        toOptions();
        // The first options entry toggles sound each time it is selected.
        Play.key(53);
        assertTrue(Settings.soundEnabled);
        Play.key(53);
        assertFalse(Settings.soundEnabled);
    }

    @Test
    public void creditsCloseToOptionsAndOptionsGoBackToTheMainMenu() throws Exception {
        Play.toMainMenu();
        toOptions();
        // The third options entry opens credits; each right soft key goes back one level.
        Play.key(56);
        Play.key(56);
        Play.key(53);
        Play.until(CreditsDialog.class);
        Play.key(Play.RIGHT);
        Play.until(Settings.class);
        Play.key(Play.RIGHT);
        Play.until(MainMenuScreen.class);
    }

    @Test
    public void resetGameCancelChangesNothingAndOkRestoresTheStartValues() throws Exception {
        Play.toMainMenu();
        CareerData.coins = 50;
        CareerData.levelUnlocked[2] = true;
        Achievements.unlock(4);
        Settings.language = 2;
        // Reloads the texts for language 2 before the reset is tried.
        GameContext.refreshTexts();
        toOptions();
        // One step up from the first options entry reaches reset; the right soft key cancels and
        // the left soft key confirms.
        Play.key(50);
        Play.key(53);
        Play.until(ResetGameConfirmScreen.class);
        Play.key(Play.RIGHT);
        Play.until(Settings.class);
        assertEquals(50, CareerData.coins);
        assertEquals(2, Settings.language);

        Play.key(50);
        Play.key(53);
        Play.until(ResetGameConfirmScreen.class);
        Play.key(Play.LEFT);
        Play.until(Settings.class);
        assertEquals(CareerData.START_COINS, CareerData.coins);
        assertFalse(CareerData.levelUnlocked[2]);
        // After the reset, only the first table stays unlocked.
        assertTrue(CareerData.levelUnlocked[0]);
        assertFalse(Achievements.unlocked[4]);
        assertEquals(0, Settings.language);
        assertEquals("Play", GameContext.texts.getText(0, "TID_PLAY"));
        assertTrue(new String(Files.readAllBytes(Play.save.toPath())).contains("coins=" + CareerData.START_COINS));
    }

    @Test
    public void freeMoneyGivesTheCostOfTheLastUnlockedTableAndPlayThenOpensThePicker() throws Exception {
        Play.toMainMenu();
        CareerData.levelUnlocked[1] = true;
        CareerData.levelUnlocked[2] = true;
        CareerData.coins = 0;
        // With no coins, the main menu opens the free money dialog without any key, paying
        // costs[2], the cost of table 2, which is the highest unlocked table.
        Play.until(FreeMoneyDialog.class);
        assertEquals(CareerData.costs[2], CareerData.coins);
        Play.key(Play.LEFT);
        Play.until(MainMenuScreen.class);
        Play.key(53);
        Play.until(TableSelectScreen.class);
    }
}
