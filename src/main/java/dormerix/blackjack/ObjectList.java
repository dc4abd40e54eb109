/*
 * Vector-backed list of object instances. load refills it from a count-prefixed run of records,
 * each led by a one-byte object id. Region uses it both for its raw objects and for its per-cell
 * buckets.
 */
package dormerix.blackjack;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectList {

    public ObjectList() {
        items = new Vector();
    }

    public final int load(DataInputStream in) throws IOException {
        items.removeAllElements();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            byte id;
            ObjectDef def;
            // The id is a signed byte, so only ids 0 to 127 can match a definition. An id with no
            // definition is reported, and nothing is added for it.
            if ((def = ObjectRegistry.getDef(id = in.readByte())) == null) {
                System.out.println((new StringBuffer()).append("ERROR: Bad object ID (").append(id).append(")").toString());
                continue;
            }
            ObjectInstance obj = new ObjectInstance();
            obj.load(in, id);
            items.addElement(obj);
        }

        return 1;
    }

    public final int size() {
        return items.size();
    }

    public final ObjectInstance get(int index) {
        return (ObjectInstance) items.elementAt(index);
    }

    public final void clear() {
        items.removeAllElements();
    }

    public final void add(ObjectInstance obj) {
        items.addElement(obj);
    }

    private Vector items;
}
