/*
 * Holds a blackjack level read from a binary resource: object definitions, ten regions of placed
 * objects and a table of key/value strings. load(String) opens the resource and hands the stream
 * to load(DataInputStream). start() then buckets each region's objects into cells, resets the game
 * flags and table, and shows the table screen. clear() drops everything, and it is also what a
 * failed load falls back to.
 */
package dormerix.blackjack;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import dormerix.core.GameContext;
import dormerix.core.TextTable;
import dormerix.screens.GameTableScreen;
import dormerix.scroll.DialogManager;

public final class Level {

    public Level() {
        regions = null;
        textTable = null;
    }

    /**
     * Reads the definitions, then exactly ten regions, then a count-prefixed list of key/value
     * pairs, in that order. Any regions from an earlier load are cleared first. Read errors
     * propagate as IOException; otherwise it returns 1.
     */
    public final int load(DataInputStream in) throws IOException {
        Level level = this;
        if (level.regions != null) {
            for (int i = 0; i < 10; i++) {
                if (level.regions[i] != null) {
                    level.regions[i].clear();
                    level.regions[i] = null;
                }
            }

            level.regions = null;
        }
        level.textTable = null;
        ObjectRegistry.clearRegistry();
        // Definitions must be in the registry before the regions load, because each placed object
        // looks up its definition by id.
        ObjectRegistry.loadDefs(in);

        level.regions = new Region[10];
        level.regions[0] = new Region();
        for (int i = 0; i < 10; i++) {
            level.regions[i] = new Region();
            level.regions[i].load(in);
        }

        level.textTable = new TextTable();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key;
            int len;
            // Each string is an int length followed by that many bytes, each read as a char from 0
            // to 255; a length of zero or less gives an empty string.
            if ((len = in.readInt()) > 0) {
                char chars[] = new char[len];
                for (int j = 0; j < len; j++) {
                    chars[j] = (char) in.readUnsignedByte();
                }

                key = new String(chars);
            } else {
                key = new String("");
            }
            String val;
            if ((len = in.readInt()) > 0) {
                char chars[] = new char[len];
                for (int j = 0; j < len; j++) {
                    chars[j] = (char) in.readUnsignedByte();
                }

                val = new String(chars);
            } else {
                val = new String("");
            }
            level.textTable.add(key, val);
        }

        // Each instance has already copied its definition fields, so the registry is emptied here.
        ObjectRegistry.clearRegistry();
        return 1;
    }

    public final void rebuildRegions(int cellSize) {
        for (int i = 0; i < 10; i++) {
            regions[i].buildCells(512);
        }
    }

    /**
     * Drops the regions and the text table of the level loaded before.
     */
    public final void clear() {
        if (regions != null) {
            for (int i = 0; i < regions.length; i++) {
                if (regions[i] != null) {
                    regions[i].clear();
                }
            }
            regions = null;
        }
        textTable = null;
    }

    /**
     * Loads the level file at path from the jar's resources; a missing or broken file is reported
     * and leaves the level empty.
     */
    public final void load(String path) {
        InputStream resource = Level.class.getResourceAsStream(path);
        try (DataInputStream in = new DataInputStream(resource)) {
            load(in);
        } catch (Exception e) {
            System.out.println("ERROR: cannot load level " + path + ": " + e);
            clear();
        }
    }

    /**
     * Opens the table on the loaded level: a new shoe, the playing state and the table screen.
     */
    public final void start() {
        // With no level loaded there are no regions, so the rebuild is skipped.
        if (regions != null) {
            rebuildRegions(512);
        }
        Game.running = true;
        Game.paused = false;
        Table.newGame();
        GameContext.gameState = 4;
        DialogManager.show(new GameTableScreen());
        GameContext.music.play("/galaxy_3.mid");
    }

    private Region regions[];
    private TextTable textTable;
}
