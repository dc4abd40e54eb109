/*
 * Builds a level stream in memory, reads it with Level.load, then splits the regions into cells
 * 512 wide and inspects the result through private fields. The helpers write strings as an int
 * length followed by one byte per char, object definitions with fixed numbers, and objects made of
 * an ID byte, an x, a zero y and two strings. A third object with ID 7 has no definition, and load
 * must report it on System.out, which the test captures.
 */
package dormerix.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.Play;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class LevelTest {

    private static void text(DataOutputStream out, String text) throws Exception {
        // writeBytes keeps only the low byte of each char, so these strings must be ASCII.
        out.writeInt(text.length());
        out.writeBytes(text);
    }

    private static void definition(DataOutputStream out, String front, int kind) throws Exception {
        text(out, front);
        text(out, "back.png");
        // The assertion on the field kind expects 2, the second of these ints, not the kind byte
        // written next.
        out.writeInt(1);
        out.writeInt(2);
        out.writeByte(kind);
        for (int i = 0; i < 6; i++) {
            out.writeInt(1);
        }
        out.writeFloat(1f);
        for (int i = 0; i < 3; i++) {
            out.writeInt(0);
        }
        for (int i = 0; i < 5; i++) {
            // Writes the values 0 to 4, so values[4] reads back as 4f.
            out.writeFloat(i);
        }
    }

    private static void object(DataOutputStream out, int id, int x) throws Exception {
        out.writeByte(id);
        out.writeInt(x);
        out.writeInt(0);
        text(out, "a");
        text(out, "");
    }

    @Test
    public void readsDefinitionsAndObjectsAndBucketsTheRegionsInto512WideCells() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(2);
        definition(out, "chip.png", 1);
        definition(out, "lamp.png", 0);
        // The first region: 1, then 3 entries, which are the objects at 100 and 1100 and the bad
        // ID 7.
        out.writeInt(1);
        out.writeInt(3);
        object(out, 0, 100);
        object(out, 1, 1100);
        out.writeByte(7);
        // The same pair of header values for the second region, which holds one object at 600.
        out.writeInt(1);
        out.writeInt(1);
        object(out, 1, 600);
        for (int i = 2; i < 10; i++) {
            out.writeInt(0);
        }
        out.writeInt(0);

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured to check the warning; finally restores the console even if load
        // throws.
        System.setOut(new PrintStream(printed));
        Level level = new Level();
        try {
            level.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Bad object ID (7)"));
        // Cell index is x / 512: the first region gets cells 0 to 2 (100 goes to cell 0 and 1100
        // to cell 2, with cell 1 empty), and the second region gets 2 cells with 600 in cell 1.
        level.rebuildRegions(512);

        Region[] regions = (Region[]) Play.field(Level.class, "regions").get(level);
        ObjectList[] first = (ObjectList[]) Play.field(Region.class, "cells").get(regions[0]);
        assertEquals(3, first.length);
        assertEquals(1, first[0].size());
        assertEquals(0, first[1].size());
        assertEquals(1100, first[2].get(0).posX);
        ObjectList[] second = (ObjectList[]) Play.field(Region.class, "cells").get(regions[1]);
        assertEquals(2, second.length);
        assertEquals(600, second[1].get(0).posX);

        // The object at 100 has ID 0, so it takes the first definition, chip.png.
        ObjectInstance chip = first[0].get(0);
        assertEquals("chip.png", ((String[]) Play.field(ObjectInstance.class, "spriteNames").get(chip))[0]);
        assertEquals(2, Play.field(ObjectInstance.class, "kind").getInt(chip));
        assertEquals(4f, ((float[]) Play.field(ObjectInstance.class, "values").get(chip))[4], 0f);
    }
}
