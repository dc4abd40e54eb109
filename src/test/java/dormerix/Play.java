/*
 * Runs the program without a display for the tests, advancing it only by calling GameContext.frame
 * with 33 ms per frame. start gives the run its own save file and clears any round left on the
 * static Table before starting the program. key and click wrap a press and a release around
 * frames, and until steps frames until a given screen class is current. toMainMenu and toTable
 * chain these into the usual routes, and field opens private fields by reflection so tests can
 * read or set screen state.
 */
package dormerix;

import static org.junit.Assert.assertTrue;

import dormerix.blackjack.Table;
import dormerix.core.GameContext;
import dormerix.core.KeyEvent;
import dormerix.screens.GameTableScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.TableSelectScreen;
import dormerix.scroll.DialogManager;
import dormerix.system.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Runs the program headless as Application.main joins it, stepping its frames by hand.
 */
public final class Play {

    public static final int LEFT = GameContext.SOFT_LEFT_KEY;
    public static final int RIGHT = GameContext.SOFT_RIGHT_KEY;
    public static File save;

    /**
     * Starts with a save file of its own, none on a first run, a saved game otherwise, and with
     * no table left over from an earlier test.
     */
    public static void start(boolean firstRun) throws Exception {
        // The temporary file gives each run its own path; on a first run the file is deleted
        // again, so only the path is left and no save exists.
        save = File.createTempFile("blackjack", ".sav");
        save.deleteOnExit();
        if (firstRun) {
            save.delete();
        } else {
            Files.write(save.toPath(), "coins=1000\nlanguage=0\nsound=false\ntables=100000\nachievements=0\n".getBytes());
        }
        // Set before GameContext.start so that the started program reads and writes this file.
        System.setProperty("blackjack.save", save.getPath());
        // newGame followed by payOut leaves no round or bet from an earlier test on the static
        // Table.
        Table.newGame();
        Table.payOut();
        new AppConfig();
        GameContext.start();
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            GameContext.frame(33);
        }
    }

    public static DialogManager until(Class screen) {
        // Steps at most 400 frames, about 13 seconds of game time at 33 ms each, before the
        // assertion below fails.
        for (int i = 0; i < 400 && !screen.isInstance(DialogManager.getInstance()); i++) {
            GameContext.frame(33);
        }
        assertTrue(screen.getSimpleName() + " expected, not " + DialogManager.getInstance(),
                screen.isInstance(DialogManager.getInstance()));
        return DialogManager.getInstance();
    }

    public static void key(int code) {
        // Press and release each get a frame of their own, so the screen handles them in separate
        // updates.
        GameContext.keyPressed(code);
        GameContext.frame(33);
        GameContext.keyReleased(code);
        GameContext.frame(33);
    }

    public static void click(int x, int y) {
        GameContext.pointer(KeyEvent.PRESS, x, y);
        GameContext.frame(33);
        GameContext.pointer(KeyEvent.RELEASE, x, y);
        GameContext.frame(33);
    }

    public static void toMainMenu() throws Exception {
        start(false);
        until(LogoSplashScreen.class);
        // With a saved game the run skips the language and sound questions; key 53, the character
        // '5', moves on from the logo splash.
        key(53);
        until(MainMenuScreen.class);
    }

    /**
     * Main menu, Play, the first table, OK: the game table with its bet at 0.
     */
    public static void toTable() throws Exception {
        toMainMenu();
        key(53);
        until(TableSelectScreen.class);
        // currentTable is static, so the target is null; setting it picks the first table without
        // stepping through the picker.
        field(TableSelectScreen.class, "currentTable").setInt(null, 0);
        key(53);
        until(GameTableScreen.class);
    }

    public static Field field(Class type, String name) throws Exception {
        // getDeclaredField finds only fields declared by that exact class, so an inherited field
        // must be looked up on the class that declares it, as the tests do with ScrollList.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
