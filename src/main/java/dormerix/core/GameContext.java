package dormerix.core;

import dormerix.blackjack.Achievements;
import dormerix.blackjack.CareerData;
import dormerix.blackjack.Game;
import dormerix.blackjack.Level;
import dormerix.blackjack.Table;
import dormerix.graphics.Graphics;
import dormerix.screens.DebugOverlay;
import dormerix.screens.LanguageSelectScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundOptionScreen;
import dormerix.screens.SplashScreen;
import dormerix.scroll.DialogManager;
import dormerix.system.Buttons;
import dormerix.system.GameState;
import dormerix.system.Settings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The game loop and what every screen shares: the screen size, the game state (3 in the menus and
 * while loading, 4 at the table), the texts, the font, the music, the level and the saved progress.
 * One frame runs without a window, so that tests can step the program headless.
 */
public final class GameContext {

    public static final int SOFT_LEFT_KEY = -6;
    public static final int SOFT_RIGHT_KEY = -7;
    public static final boolean isFullVersion = false;
    public static final boolean isFreeTrial = false;
    private static final String TEXTS = "/gameTexts.EEE";

    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * Only 4 makes frame update and draw the table.
     */
    public static int gameState = 3;
    public static int fps = 0;
    public static TextTable texts = new TextTable();
    public static GameFont font = new GameFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
    public static Music music = new Music();

    private static final Level map = new Level();
    /**
     * Sized once from the start values of screenWidth and screenHeight. Changing them later does
     * not resize it.
     */
    private static final BufferedImage screen = new BufferedImage(screenWidth, screenHeight, BufferedImage.TYPE_INT_RGB);
    /**
     * keyPressed, keyReleased and pointer fill it, possibly from another thread, and
     * dispatchEvents empties it. Both sides hold its lock.
     */
    private static final Vector events = new Vector();
    /**
     * The screen that each held key, and the touch, was pressed on.
     */
    private static final Hashtable pressedOn = new Hashtable();
    private static long lastTick;
    private static int fpsFrames;
    private static int fpsTime;
    /**
     * The save text last written or read. frame saves only when the current state differs from it.
     */
    private static String savedState;

    /**
     * Reads the saved progress and the texts, and shows the splash.
     */
    public static void start() {
        // The save is loaded before the texts, since it sets the language they are read in.
        loadGame();
        refreshTexts();
        // Taken after loading, so an unchanged state is not written on the first frame. Without a
        // save file, none is written until something differs from the start values.
        savedState = saveState();
        gameState = 3;
        DialogManager.show(new SplashScreen());
        // Last, so the time spent loading is not stepped as the first frame.
        resumeGame();
    }

    /**
     * Every style gets the one font.
     */
    public static GameFont getFont(int style) {
        return font;
    }

    public static Level getMap() {
        return map;
    }

    public static BufferedImage getScreen() {
        return screen;
    }

    public static void loadResources() {
        Buttons.load();
        Table.init();
    }

    public static boolean hasSavedGame() {
        return saveFile().exists();
    }

    /**
     * After the splash: the first run asks for the language and then for sound; later runs go
     * straight to the logo.
     */
    public static void startApp() {
        // The file exists only after a save, so a first run keeps asking until some saved value
        // has changed or the app has exited through exitApplication.
        if (hasSavedGame()) {
            DialogManager.show(new LogoSplashScreen());
            return;
        }
        LanguageSelectScreen picker = new LanguageSelectScreen();
        DialogManager.show(picker);
        picker.setNext(new SoundOptionScreen("TID_ENABLESOUND", texts.getText(Settings.language, "TID_ENABLESOUND"),
                0, "/menu/sound_ico_", 1, 0L));
    }

    public static void showMainMenu() {
        DialogManager.show(new MainMenuScreen());
        music.play("/mainmenu.mid");
    }

    /**
     * Restarts the frame clock, so that the time spent away is not stepped as one frame.
     */
    public static void resumeGame() {
        lastTick = System.currentTimeMillis();
    }

    /**
     * Reads the texts of the language now set.
     */
    public static void refreshTexts() {
        texts = TextBundleLoader.loadBundle(TEXTS, Settings.language);
    }

    /**
     * Whether a game is on and the player still has money, at the table or in hand, to play on.
     */
    public static boolean canAfford() {
        // Chips on the table count, so a player with all coins bet can still finish the round.
        return Game.running && CareerData.coins + Table.totalBet > 0;
    }

    /**
     * Closes the table's account as the player leaves it: the bet still on it goes back to the
     * coins, and the game leaves the playing state.
     */
    public static void chargeEntryFee() {
        Table.payOut();
        Game.running = false;
        gameState = 3;
    }

    public static void exitApplication() {
        saveGame();
        // Saved first, since System.exit ends the process without another frame.
        System.exit(0);
    }

    public static boolean upPressed() {
        // The same key codes that Keypad.upHeld and downHeld read.
        return Keypad.pressedSinceLastFrame(50);
    }

    public static boolean downPressed() {
        return Keypad.pressedSinceLastFrame(56);
    }

    public static void keyPressed(int keyCode) {
        // Keys travel as PointerEvent and touches as KeyEvent. dispatchEvents tells them apart by
        // type.
        queue(new PointerEvent(keyCode, false));
    }

    public static void keyReleased(int keyCode) {
        queue(new PointerEvent(keyCode, true));
    }

    /**
     * A touch: KeyEvent.PRESS, DRAG or RELEASE at screen coordinates.
     */
    public static void pointer(int action, int x, int y) {
        queue(new KeyEvent(action, x, y));
    }

    private static void queue(Object event) {
        synchronized (events) {
            events.addElement(event);
        }
    }

    /**
     * One frame with the time passed since the last one.
     */
    public static void tick() {
        long now = System.currentTimeMillis();
        // Capped at 200 ms, so a stall steps at most 200 ms in one frame.
        int ms = (int) Math.min(now - lastTick, 200);
        lastTick = now;
        frame(ms);
    }

    public static void frame(int ms) {
        // Input comes first, so this frame's update sees the keys pressed since the last frame.
        dispatchEvents();
        if (gameState == 4 && !Game.paused) {
            Table.update(ms);
        }
        DialogManager current = DialogManager.getInstance();
        if (current != null) {
            // Screens step in seconds: 16 ms becomes 0.016.
            current.update(ms / 1000f);
            DialogManager.handOver(current);
        }

        Graphics2D g = screen.createGraphics();
        Graphics.setTarget(g);
        // A black fill of the whole frame. The table and the screen draw over it.
        Graphics.fillRect(0, 0, 0, screenWidth, screenHeight);
        if (gameState == 4) {
            Table.draw();
        }
        // Read again, since the update may have moved to another screen.
        current = DialogManager.getInstance();
        if (current != null) {
            current.paint();
        }
        DebugOverlay.drawDebug();
        g.dispose();

        // Cleared after every screen has read it, so pressedSinceLastFrame is true for exactly the
        // frame of the press.
        Keypad.endFrame();
        fpsFrames++;
        fpsTime += ms;
        if (fpsTime >= 1000) {
            // 60 frames over 1000 ms give 60. The count covers at least one second.
            fps = fpsFrames * 1000 / fpsTime;
            fpsFrames = 0;
            fpsTime = 0;
        }
        // The file is written only when coins, language, sound, tables or achievements change.
        if (!saveState().equals(savedState)) {
            saveGame();
        }
    }

    private static void dispatchEvents() {
        while (true) {
            Object event;
            synchronized (events) {
                if (events.isEmpty()) {
                    return;
                }
                // One event at a time, under the lock. The handling below runs without the lock
                // and may queue more events.
                event = events.remove(0);
            }
            DialogManager current = DialogManager.getInstance();
            // A release, or a drag, reaches a screen only when the press reached the same screen.
            Object press = event instanceof PointerEvent ? (Object) Integer.valueOf(((PointerEvent) event).keyCode) : "touch";
            boolean pressed = event instanceof PointerEvent ? !((PointerEvent) event).released
                    : ((KeyEvent) event).action == KeyEvent.PRESS;
            if (pressed) {
                // Each key code has its own entry, and all touches share one. A new press replaces
                // the record of the last.
                pressedOn.put(press, current == null ? (Object) "none" : current);
            } else if (pressedOn.get(press) != current) {
                // A release or drag whose press was on another screen, or never seen, reaches no
                // screen. Keypad below still takes it.
                current = null;
            }
            if (event instanceof PointerEvent) {
                PointerEvent key = (PointerEvent) event;
                if (key.released) {
                    Keypad.release(key.keyCode);
                } else {
                    Keypad.press(key.keyCode);
                    DebugOverlay.handleKey(key.keyCode);
                }
                if (current != null) {
                    key.consumed = current.handleEvent(key);
                }
            } else if (current != null) {
                current.handlePointerEvent((KeyEvent) event);
            }
            if (current != null) {
                DialogManager.handOver(current);
            }
        }
    }

    /**
     * The save file: the system property blackjack.save, or .blackjack.sav in the user's home.
     */
    private static File saveFile() {
        return new File(System.getProperty("blackjack.save",
                System.getProperty("user.home") + File.separator + ".blackjack.sav"));
    }

    /**
     * The saved progress; between rounds the bet on the table still counts as the player's coins.
     */
    private static String saveState() {
        // Between rounds, 900 coins with 100 bet save as 1000. One key=value per line, as
        // Properties.load reads in loadGame.
        return "coins=" + (CareerData.coins + (Table.roundInPlay ? 0 : Table.totalBet))
                + "\nlanguage=" + Settings.language
                + "\nsound=" + Settings.soundEnabled
                + "\ntables=" + flags(CareerData.levelUnlocked)
                + "\nachievements=" + flags(Achievements.unlocked) + "\n";
    }

    /**
     * One character per flag, in array order: '1' for true, '0' for false.
     */
    private static String flags(boolean[] values) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            text.append(values[i] ? '1' : '0');
        }
        return text.toString();
    }

    public static void saveGame() {
        String state = saveState();
        try (Writer out = new FileWriter(saveFile())) {
            out.write(state);
            // Recorded only after a write that did not fail, so a failed save is tried again on
            // the next frame.
            savedState = state;
        } catch (Exception e) {
            System.out.println("ERROR: cannot save: " + e);
        }
    }

    /**
     * Puts every saved value to its start value, then reads the save file over them when there is
     * one.
     */
    private static void loadGame() {
        // Start values first, so anything the file does not supply keeps its start value.
        Settings.language = 0;
        Settings.soundEnabled = false;
        CareerData.reset();
        Achievements.reset();
        if (hasSavedGame()) {
            Properties saved = new Properties();
            try (Reader in = new FileReader(saveFile())) {
                saved.load(in);
                // Read in this order. A missing coins, language, tables or achievements entry, or
                // a bad number, throws and ends the read there. Values read before it stay.
                CareerData.coins = Integer.parseInt(saved.getProperty("coins"));
                Settings.language = Integer.parseInt(saved.getProperty("language"));
                Settings.soundEnabled = Boolean.parseBoolean(saved.getProperty("sound"));
                readFlags(saved.getProperty("tables"), CareerData.levelUnlocked);
                readFlags(saved.getProperty("achievements"), Achievements.unlocked);
            } catch (Exception e) {
                System.out.println("ERROR: cannot read the save file: " + e);
            }
        }
        // After the load, so the mode follows the saved sound setting.
        GameState.currentMode = Settings.soundEnabled ? GameState.defaultMode : 0;
    }

    private static void readFlags(String text, boolean[] values) {
        // A shorter string leaves the remaining flags as they were, and extra characters are
        // ignored. Any character but '1' reads as false.
        for (int i = 0; i < values.length && i < text.length(); i++) {
            values[i] = text.charAt(i) == '1';
        }
    }
}
