/*
 * Keeps the definitions of the level being read in one static Vector, where a definition's id is
 * its position in load order. Level.load clears it, calls loadDefs, loads the regions (whose
 * instances look definitions up through getDef) and then clears it again.
 */
package dormerix.blackjack;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectRegistry {

    public ObjectRegistry() {
    }

    static void clearRegistry() {
        registry.removeAllElements();
    }

    static final ObjectDef getDef(int id) {
        // Out-of-range ids, negatives included, give null rather than an exception; the callers
        // print an error in that case.
        if (id < 0 || id >= registry.size()) {
            return null;
        } else {
            return (ObjectDef) registry.elementAt(id);
        }
    }

    /**
     * Appends to whatever the registry already holds, so without a prior clear the new ids start
     * after the old ones: after three earlier definitions, the first new one gets id 3. Each
     * record is two length-prefixed strings, thirteen numeric fields in the order below (kind a
     * byte, scale a float, the rest ints), and five float params.
     */
    public static final int loadDefs(DataInputStream in) throws IOException {
        int count = in.readInt();
        System.out.println("TmpObjects = " + count);
        for (int i = 0; i < count; i++) {
            String frontSprite;
            String backSprite;
            int len;
            if ((len = in.readInt()) > 0) {
                char chars[] = new char[len];
                for (int j = 0; j < len; j++) {
                    chars[j] = (char) in.readByte();
                }

                frontSprite = new String(chars);
            } else {
                frontSprite = new String("");
            }
            if ((len = in.readInt()) > 0) {
                char chars[] = new char[len];
                for (int j = 0; j < len; j++) {
                    chars[j] = (char) in.readByte();
                }

                backSprite = new String(chars);
            } else {
                backSprite = new String("");
            }
            ObjectDef def = new ObjectDef();
            def.frontSprite = new String(frontSprite);
            def.backSprite = new String(backSprite);
            def.minValue = in.readInt();
            def.baseValue = in.readInt();
            def.kind = in.readByte();
            def.frameCount = in.readInt();
            def.frameWidth = in.readInt();
            def.frameHeight = in.readInt();
            def.maxStock = in.readInt();
            def.bonus = in.readInt();
            def.bonusLevel = in.readInt();
            def.scale = in.readFloat();
            def.linkId = in.readInt();
            def.group = in.readInt();
            def.flags = in.readInt();
            for (int j = 0; j < 5; j++) {
                def.params[j] = in.readFloat();
            }

            registry.addElement(def);
        }

        return 1;
    }

    private static Vector registry = new Vector();
}
