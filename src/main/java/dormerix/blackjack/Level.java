package dormerix.blackjack;

import java.io.DataInputStream;
import java.io.IOException;
import dormerix.core.TextTable;

public final class Level {

    public Level() {
        regions = null;
        textTable = null;
    }

    /**
     * Stream order is: definitions, ten regions, then the text table; changing that order breaks
     * every later read.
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
        // Definitions must be cleared before loading so stream IDs start at index 0.
        ObjectRegistry.clearRegistry();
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
            if ((len = in.readInt()) > 0) {
                char chars[] = new char[len];
                for (int j = 0; j < len; j++) {
                    chars[j] = (char) in.readByte();
                }

                key = new String(chars);
            } else {
                key = new String("");
            }
            String val;
            if ((len = in.readInt()) > 0) {
                char chars[] = new char[len];
                for (int j = 0; j < len; j++) {
                    chars[j] = (char) in.readByte();
                }

                val = new String(chars);
            } else {
                val = new String("");
            }
            level.textTable.add(key, val);
        }

        // Definitions are needed only while instances are built, so they are dropped once all
        // regions are read.
        ObjectRegistry.clearRegistry();
        return 1;
    }

    public final void rebuildRegions(int cellSize) {
        for (int i = 0; i < 10; i++) {
            // The cellSize argument is ignored; cells are always 512 wide.
            regions[i].buildCells(512);
        }
    }

    private Region regions[];
    private TextTable textTable;
}
