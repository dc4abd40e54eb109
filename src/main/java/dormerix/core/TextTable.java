package dormerix.core;

import java.util.Hashtable;

/**
 * Texts by key, in the one language that TextBundleLoader read into the table.
 */
public final class TextTable {

    /**
     * One text per key. A later add with the same key replaces the earlier text.
     */
    private final Hashtable texts = new Hashtable();

    public void add(String key, String value) {
        texts.put(key, value);
    }

    /**
     * The text of key; a key with no text shows as itself. The table holds one language, so
     * language only names the one the caller wants.
     */
    public String getText(int language, String key) {
        String text = (String) texts.get(key);
        return text != null ? text : key;
    }

    /**
     * The text of key with its first marker replaced by value.
     */
    public String getText(int language, String key, String marker, String value) {
        String text = getText(language, key);
        int at = text.indexOf(marker);
        // Only the first marker is replaced: "X of X" with "5" gives "5 of X". A text without the
        // marker comes back unchanged.
        return at < 0 ? text : text.substring(0, at) + value + text.substring(at + marker.length());
    }
}
