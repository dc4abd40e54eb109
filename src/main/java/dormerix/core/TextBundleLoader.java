package dormerix.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the game texts: a UTF-8 file with one key a line, then a tab and the text in each language
 * in the picker's order (English, German, Spanish, Italian, French, Portuguese). Blank lines and
 * lines starting with '#' are skipped; "\n" in a text stands for a line break.
 */
public final class TextBundleLoader {

    public static TextTable loadBundle(String path, int language) {
        TextTable table = new TextTable();
        InputStream in = TextBundleLoader.class.getResourceAsStream(path);
        // Without the file the table is empty, so every text shows as its key.
        if (in == null) {
            return table;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                // Column 0 is the key, column 1 English, and column language + 1 the chosen
                // language. A line without a tab throws and ends the reading; the texts read
                // before it stay.
                String[] columns = line.split("\t");
                // A language without a text falls back to English.
                String text = language + 1 < columns.length && columns[language + 1].length() > 0
                        ? columns[language + 1] : columns[1];
                // A backslash followed by n becomes a CR LF line break.
                table.add(columns[0], text.replace("\\n", "\r\n"));
            }
        } catch (Exception e) {
            System.out.println("ERROR: cannot read " + path + ": " + e);
        }
        return table;
    }
}
