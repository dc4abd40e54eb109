/*
 * Holds the placed objects of one level section. They start as a flat list read from the stream,
 * and after buildCells they sit in buckets, one bucket for each cellSize-wide range of x.
 */
package dormerix.blackjack;

import java.io.DataInputStream;
import java.io.IOException;

public final class Region {

    public Region() {
        objects = null;
        cells = null;
        cellCount = 0;
    }

    public final int load(DataInputStream in) throws IOException {
        clear();
        // This leading int only decides whether an object list follows; buildCells later replaces
        // it with the real number of cells.
        cellCount = in.readInt();
        if (cellCount > 0) {
            objects = new ObjectList();
            objects.load(in);
        }
        return 1;
    }

    public final void buildCells(int cellSize) {
        int maxX = 0;
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                ObjectInstance item = objects.get(i);
                int x = (int) (item.posX + 0.5F);
                if (x > maxX) {
                    maxX = (int) (item.posX + 0.5F);
                }
            }

            // maxX starts at 0, so there is always at least one cell. For example, posX values 0,
            // 700 and 1100 with cellSize 512 give 3 cells, with 700 in cell 1 and 1100 in cell 2.
            cellCount = 1 + maxX / cellSize;
            cells = new ObjectList[cellCount];
            for (int i = 0; i < cellCount; i++) {
                cells[i] = new ObjectList();
            }

            // distribute objects into cells by their rounded x position
            for (int i = 0; i < objects.size(); i++) {
                ObjectInstance item = objects.get(i);
                int x = (int) (item.posX + 0.5F);
                int cellIndex = x / cellSize;
                cells[cellIndex].add(item);
            }

            // The flat list is dropped after bucketing, so a second call finds no objects and
            // leaves the existing cells as they are.
            objects.clear();
            objects = null;
        }
    }

    public final void clear() {
        if (objects != null) {
            objects.clear();
            objects = null;
        }
        if (cells != null) {
            for (int i = 0; i < cellCount; i++) {
                if (cells[i] != null) {
                    cells[i].clear();
                    cells[i] = null;
                }
            }

            cells = null;
        }
        cellCount = 0;
    }

    private ObjectList objects;
    private ObjectList cells[];
    private int cellCount;
}
