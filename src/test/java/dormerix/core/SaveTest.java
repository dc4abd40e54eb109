/*
 * Checks that progress survives a restart, that a run without a save starts from the start values,
 * and that digit codes typed on the credits screen unlock achievements and switch the debug
 * counters. type presses one key for each character of a string, using the character code as the
 * key code. The tests change state, let a frame pass so it can be saved, then inspect the save
 * file or start the program again and compare the values read back.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.Play;
import dormerix.blackjack.Achievements;
import dormerix.blackjack.CareerData;
import dormerix.screens.CreditsDialog;
import dormerix.screens.DebugOverlay;
import dormerix.screens.LanguageSelectScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.system.GameState;
import dormerix.system.Settings;

import java.nio.file.Files;
import org.junit.Test;

public class SaveTest {

    private static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            // The char widens to its character code, so '*', '#' and digits arrive as those key
            // codes.
            Play.key(keys.charAt(i));
        }
    }

    @Test
    public void progressIsSavedWhenItChangesAndReadAtTheNextStart() throws Exception {
        Play.toMainMenu();
        CareerData.coins = 1234;
        CareerData.levelUnlocked[3] = true;
        Achievements.unlock(5);
        Settings.language = 2;
        Settings.soundEnabled = true;
        // One frame lets the changed values be written to the save file.
        Play.frames(1);

        // Clears the in-memory values so the assertions after GameContext.start can only pass on
        // values read back from the file.
        CareerData.reset();
        Achievements.reset();
        Settings.language = 0;
        Settings.soundEnabled = false;
        GameContext.start();
        assertEquals(1234, CareerData.coins);
        assertTrue(CareerData.levelUnlocked[3]);
        assertTrue(Achievements.unlocked[5]);
        // With language 2 restored, the play text reads "Jugar".
        assertEquals("Jugar", GameContext.texts.getText(Settings.language, "TID_PLAY"));
        assertTrue(Settings.soundEnabled);
        assertEquals(GameState.defaultMode, GameState.currentMode);
        Play.until(LogoSplashScreen.class);
    }

    @Test
    public void aRunWithoutASaveFileStartsFromTheStartValuesWithTheLanguagePicker() throws Exception {
        Play.start(true);
        assertFalse(GameContext.hasSavedGame());
        assertEquals(CareerData.START_COINS, CareerData.coins);
        assertFalse(CareerData.levelUnlocked[1]);
        Play.until(LanguageSelectScreen.class);
        assertFalse(GameContext.hasSavedGame());
    }

    @Test
    public void debugCodesToggleTheCountersAndUnlockAchievementsKeptInTheSave() throws Exception {
        Play.toMainMenu();
        // Down twice and select opens options, then down twice and select opens credits, where the
        // codes are typed.
        Play.key(56);
        Play.key(56);
        Play.key(53);
        Play.key(56);
        Play.key(56);
        Play.key(53);
        Play.until(CreditsDialog.class);

        type("*203#");
        // The leading "20" is dropped when '*' starts a new code, so 204 still unlocks achievement
        // 4.
        type("20*204#");
        // The fourth digit starts a new code, so 205 never completes and only 206 unlocks.
        type("205206#");
        assertTrue(Achievements.unlocked[3]);
        assertTrue(Achievements.unlocked[4]);
        assertFalse("a fourth digit starts a new code", Achievements.unlocked[5]);
        assertTrue(Achievements.unlocked[6]);
        // Achievements 3, 4 and 6 set, written with one digit per index from 0 to 7.
        assertTrue(new String(Files.readAllBytes(Play.save.toPath())).contains("achievements=00011010"));

        // *999# toggles the fps counter, so typing it a second time turns the counter off; *998#
        // shows memory.
        type("*999#");
        assertTrue(Play.field(DebugOverlay.class, "showFps").getBoolean(null));
        assertTrue(GameContext.fps > 0);
        type("*998#");
        assertTrue(Play.field(DebugOverlay.class, "showMemory").getBoolean(null));
        type("*999#");
        assertFalse(Play.field(DebugOverlay.class, "showFps").getBoolean(null));
    }
}
