/*
 * Holds one lcdui font and a text colour, read from a small text resource by load. Until a load
 * succeeds they stay the device's default font and white. TextUtil draws with getNativeFont and
 * getColor.
 */
package dormerix.main;

import java.io.InputStream;

// The game's font: an lcdui font plus a text colour, described by a resource file.
public class Font {

    private javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getDefaultFont();
    private int color = 0xFFFFFF;

    // Reads "face style size color" (colour in hex), e.g. "0 0 8 FFFFFF".
    public void load(String path) {
        StringBuffer text = new StringBuffer();
        try {
            // Each byte of the resource becomes one char, so the file is read as single-byte text.
            InputStream in = getClass().getResourceAsStream(path);
            if (in == null) {
                Log.show(16, "missing font " + path);
                return;
            }
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
            in.close();
        } catch (Exception e) {
            Log.show(16, "cannot read font " + path);
            return;
        }
        String[] values = new String[4];
        int count = 0;
        int i = 0;
        int n = text.length();
        // Tokens are runs of characters above space; at most four are kept and any further text is
        // ignored.
        while (count < 4 && i < n) {
            while (i < n && text.charAt(i) <= ' ') {
                i++;
            }
            int start = i;
            while (i < n && text.charAt(i) > ' ') {
                i++;
            }
            if (i > start) {
                values[count++] = text.toString().substring(start, i);
            }
        }
        try {
            // With fewer than three tokens a null reaches parseInt, which throws, so the catch
            // keeps the previous font. In lcdui the example means FACE_SYSTEM, STYLE_PLAIN,
            // SIZE_SMALL.
            int face = Integer.parseInt(values[0]);
            int style = Integer.parseInt(values[1]);
            int size = Integer.parseInt(values[2]);
            if (values[3] != null) {
                // The colour is hex without a prefix, so FFFFFF gives 0xFFFFFF. It is set before
                // getFont, so if getFont rejects the values the new colour stays with the old
                // font.
                color = Integer.parseInt(values[3], 16);
            }
            font = javax.microedition.lcdui.Font.getFont(face, style, size);
        } catch (Exception e) {
            Log.show(16, "bad font " + path);
        }
    }

    public int getHeight() {
        return font.getHeight();
    }

    // Height below the baseline.
    public int getDescent() {
        // For example, a height of 14 with the baseline at 11 gives 3.
        return font.getHeight() - font.getBaselinePosition();
    }

    // lcdui fonts draw any character: the text is unchanged (null gives "").
    public String convert(String s) {
        return s == null ? "" : s;
    }

    public int stringWidth(String s) {
        return s == null ? 0 : font.stringWidth(s);
    }

    public javax.microedition.lcdui.Font getNativeFont() {
        return font;
    }

    public int getColor() {
        return color;
    }
}
