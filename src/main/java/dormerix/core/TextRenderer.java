package dormerix.core;

import dormerix.graphics.Graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Draws text in the game font, white with a dark outline so that it reads on any backdrop.
 */
public final class TextRenderer {

    public static void drawText(String text, int x, int y, int anchor, int style) {
        GameFont font = GameContext.getFont(style);
        Graphics2D g = Graphics.getTarget();
        g.setFont(font.getFont());
        int left = Graphics.alignX(x, font.stringWidth(text), anchor);
        // alignY gives the top of the text box. Adding the ascent turns it into the baseline that
        // drawString takes.
        int baseline = Graphics.alignY(y, font.getHeight(), anchor) + font.getAscent();
        // Four black copies, each one pixel off, form the outline before the white text goes on
        // top.
        g.setColor(Color.black);
        g.drawString(text, left - 1, baseline);
        g.drawString(text, left + 1, baseline);
        g.drawString(text, left, baseline - 1);
        g.drawString(text, left, baseline + 1);
        g.setColor(Color.white);
        g.drawString(text, left, baseline);
    }

    /**
     * Splits text into lines at the separator and at '\377', then wraps each line at spaces to
     * fit width. A word wider than width keeps a line of its own.
     */
    public static Vector wrapText(String text, String separator, int width, int style) {
        GameFont font = GameContext.getFont(style);
        Vector lines = new Vector();
        // The separator becomes '\377' so both break the same way. The -1 keeps empty parts, so a
        // blank line stays a blank line.
        String[] parts = text.replace(separator, "\377").split("\377", -1);
        for (int i = 0; i < parts.length; i++) {
            // Repeated spaces give empty words, which the join keeps as extra spaces.
            String[] words = parts[i].split(" ");
            String line = "";
            for (int j = 0; j < words.length; j++) {
                String longer = line.length() == 0 ? words[j] : line + " " + words[j];
                // The first word of a line is always taken, so an overlong word is never broken.
                if (line.length() > 0 && font.stringWidth(longer) > width) {
                    lines.addElement(line);
                    line = words[j];
                } else {
                    line = longer;
                }
            }
            lines.addElement(line);
        }
        return lines;
    }
}
