/*
 * Static text helpers that look fonts up by id in GameState. split breaks text into lines that fit
 * a pixel width, and drawText draws one line with lcdui-style anchors. formatTime turns
 * milliseconds into minutes and seconds.
 */
package dormerix.main;

import java.util.Vector;

import dormerix.graphics.Graphics;

// Text helpers: line breaking, drawing with anchors, time formatting.
public final class TextUtil {

    /**
     * The values match the lcdui Graphics anchor constants, so drawText passes the chosen bits
     * straight to Graphics.drawString.
     */
    private static final int HCENTER = 1;
    private static final int VCENTER = 2;
    private static final int LEFT = 4;
    private static final int RIGHT = 8;
    private static final int TOP = 16;
    private static final int BOTTOM = 32;
    private static final int BASELINE = 64;

    private TextUtil() {
    }

    // Breaks the text at each separator, then wraps every piece at spaces to fit width pixels.
    public static Vector split(String text, String separator, int width, int fontId) {
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        Font font = GameState.getFont(fontId);
        int start = 0;
        while (true) {
            // A null or empty separator leaves the text in one piece. A separator at the very end
            // yields a final empty piece: "a|" split on "|" gives "a" and "".
            int end = (separator == null || separator.length() == 0) ? -1 : text.indexOf(separator, start);
            if (end == -1) {
                wrap(text.substring(start), width, font, lines);
                break;
            }
            wrap(text.substring(start, end), width, font, lines);
            start = end + separator.length();
        }
        return lines;
    }

    private static void wrap(String piece, int width, Font font, Vector lines) {
        String line = "";
        int start = 0;
        int n = piece.length();
        // The last pass takes the word running to the end and sets start to n + 1, which ends the
        // loop; runs of spaces give empty words, which are skipped.
        while (start <= n) {
            int end = piece.indexOf(' ', start);
            if (end == -1) {
                end = n;
            }
            String word = piece.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            if (line.length() == 0) {
                line = word;
            } else {
                String longer = line + " " + word;
                // Without a font nothing wraps. A single word wider than width still gets a line
                // of its own.
                if (font == null || font.stringWidth(longer) <= width) {
                    line = longer;
                } else {
                    lines.addElement(line);
                    line = word;
                }
            }
        }
        // The line in progress is always added, so an empty piece adds one empty line.
        lines.addElement(line);
    }

    // Draws in the font's colour; anchors as in lcdui, VCENTER included.
    public static void drawText(String text, int x, int y, int anchor, int fontId) {
        Font font = GameState.getFont(fontId);
        if (text == null || font == null) {
            return;
        }
        int h;
        if ((anchor & HCENTER) != 0) {
            h = HCENTER;
        } else if ((anchor & RIGHT) != 0) {
            h = RIGHT;
        } else {
            h = LEFT;
        }
        int v;
        // lcdui drawString has no VCENTER, so the text is drawn top-anchored half a font height
        // higher: height 14 at y 100 draws from y 93.
        if ((anchor & VCENTER) != 0) {
            v = TOP;
            y -= font.getHeight() / 2;
        } else if ((anchor & BASELINE) != 0) {
            v = BASELINE;
        } else if ((anchor & BOTTOM) != 0) {
            v = BOTTOM;
        } else {
            v = TOP;
        }
        Graphics.drawString(text, font.getNativeFont(), font.getColor(), x, y, h | v);
    }

    // "m:ss", e.g. 65000 -> "1:05".
    public static String formatTime(int millis) {
        // Negative times show as 0:00 and partial seconds are dropped: 59999 gives 0:59.
        int seconds = millis < 0 ? 0 : millis / 1000;
        int s = seconds % 60;
        return (seconds / 60) + (s < 10 ? ":0" : ":") + s;
    }
}
